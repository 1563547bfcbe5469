/*
 * Identifies the device ROM by reading system properties through the getprop shell command. isRom
 * detects the ROM type on its first call by probing properties in a fixed order. It caches the
 * type and version in static fields, which isMiui, isFlyme and isOppo then reuse. getRomInfo
 * probes again on every call and builds a descriptive string.
 */
package app.util3;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Rom type tool
 */
public class RomUtils {

	/**
	 * Null until the first isRom call; afterwards it holds a detected name or the uppercased
	 * manufacturer.
	 */
	private static String romType;

	private static String romVersion;

	public static boolean isMiui()
	{
		return isRom("MIUI");
	}

	public static boolean isFlyme()
	{
		return isRom("FLYME");
	}
	
	public static boolean isOppo()
	{
		return isRom("OPPO");
	}

	private static boolean isRom(String rom)
	{
		// No lock guards this cache, so concurrent first calls may each run the probes.
		if (romType != null)
		{
			return romType.equals(rom);
		}

		String tmpRomVersion = null;
		// The first property found wins, so a device reporting both the MIUI and the EMUI property
		// counts as MIUI.
		romVersion = getProp("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(romVersion))
		{
			romType = "MIUI";//xiaomi
		}
		else if (!TextUtils.isEmpty(tmpRomVersion = getProp("ro.build.version.emui")))
		{
			romType = "EMUI";//huawei
			romVersion = tmpRomVersion;
		}
		else if (!TextUtils.isEmpty(tmpRomVersion = getProp("ro.build.version.opporom")))
		{
			romType = "OPPO";//oppo
			romVersion = tmpRomVersion;
		}
		else if (!TextUtils.isEmpty(tmpRomVersion = getProp("ro.vivo.os.version")))
		{
			romType = "VIVO";//vivo
			romVersion = tmpRomVersion;
		}
		else if (!TextUtils.isEmpty(tmpRomVersion = getProp("ro.smartisan.version")))
		{
			romType = "SMARTISAN";//smartisan
			romVersion = tmpRomVersion;
		}
		else if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME"))
		{
			// Flyme is recognized from Build.DISPLAY rather than a property, and the assignment
			// above also records that string as the version.
			romType = "FLYME";//flyme
		}
		else
		{
			//other
			romVersion = "unknown";
			// Any other ROM takes its uppercased manufacturer as its type, so isOppo can also hold
			// on a device whose manufacturer is OPPO even without the OPPO property.
			romType = Build.MANUFACTURER.toUpperCase();
		}

		return romType.equals(rom);
	}

	/**
	 * Returns the first output line of getprop, or null on an I/O error; callers treat null and
	 * empty alike through TextUtils.isEmpty. The finally block closes the reader and destroys the
	 * child process on every path.
	 */
	private static String getProp(String name)
	{
		String line = null;
		BufferedReader input = null;
		Process p = null;
		try
		{
			p = Runtime.getRuntime().exec("getprop " + name);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		}
		catch (IOException ex)
		{
			try
			{
				if (input != null)
					input.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return null;
		}
		finally
		{
			try
			{
				if (input != null)
					input.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (p != null)
				p.destroy();
		}
		return line;
	}

	/**
	 * Each call starts one getprop process per probe, plus one more for branches that read a
	 * second property. It joins vendor, ROM and version with slashes: a MIUI property value V
	 * gives XiaoMi/MIUI/V.
	 */
	public static String getRomInfo()
	{

		String romFlag;
		//小米
		if (!TextUtils.isEmpty((romFlag = getProp("ro.miui.ui.version.name"))))
		{
			return "XiaoMi/MIUI/" + romFlag;
		}
		//华为
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.build.version.emui"))))
		{
			return "HuaWei/EMOTION/" + romFlag;
		}
		//联想
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.lenovo.series"))))
		{
			return "Lenovo/VIBE/" + getProp("ro.build.version.incremental");
		}
		//中兴 nubia
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.build.nubia.rom.name"))))
		{
			return "Zte/NUBIA/" + romFlag + "_" + getProp("ro.build.nubia.rom.code");
		}
		//魅族
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.meizu.product.model"))))
		{
			return "Meizu/FLYME/" + getProp("ro.build.display.id");
		}
		//欧珀
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.build.version.opporom"))))
		{
			return "Oppo/COLOROS/" + romFlag;
		}
		//维沃
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.vivo.os.build.display.id"))))
		{
			return "vivo/FUNTOUCH/" + romFlag;
		}
		//htc
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.aa.romver"))))
		{
			return "htc/" + romFlag + "/" + getProp("ro.build.description");
		}
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.lewa.version"))))
		{
			return "tcl/" + romFlag + "/" + getProp("ro.build.display.id");
		}
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.gn.gnromvernumber"))))
		{
			return "amigo/" + romFlag + "/" + getProp("ro.build.display.id");
		}
		else if (!TextUtils.isEmpty((romFlag = getProp("ro.build.tyd.kbstyle_version"))))
		{
			return "dido/" + romFlag;
		}
		// With no match, a null getprop result is concatenated as the text "null".
		return getProp("ro.build.fingerprint") + "/" + getProp("ro.build.rom.id");
	}
}
