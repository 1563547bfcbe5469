#!/usr/bin/env bash
# Prepares the Maven build (run by maven-antrun-plugin at generate-sources):
#  1. unpacks the registry AARs that copy-dependencies put in target/aars onto the class path,
#  2. makes R (app and libraries) and the resource APK with Debian's aapt,
#  3. points Robolectric at that APK and the manifest (test_config.properties),
#  4. links the files named in scripts/sources.list into target/build-src (the compile list),
#  5. builds the native stand-ins in stubs/native into target/native.
set -euo pipefail
base="$1"
t="$base/target"
aars="$t/aars"; un="$t/aar"; gen="$t/generated-sources/r"; src="$t/build-src"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$un" "$gen" "$t/classes" "$t/test-classes/com/android/tools" "$t/native"

res_args=(); pkgs=()
for a in "$aars"/*.aar; do
  [ -f "$a" ] || continue
  d="$un/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; done
  fi
  # Kotlin finds a library's top-level functions through its module file
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -I "$framework" "${assets[@]}" -F "$t/app.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.synerio.android
EOF

rm -rf "$src"; mkdir -p "$src"
while IFS= read -r f; do
  case "$f" in ''|'#'*) continue ;; esac
  mkdir -p "$src/$(dirname "$f")"
  ln -sfn "$base/src/main/java/$f" "$src/$f"
done < "$base/scripts/sources.list"

jhome="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -I"$jhome/include" -I"$jhome/include/linux" -o "$t/native/lib$(basename "$c" .c).so" "$c"
done
