package privacy.hook;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

import privacy.PrivacyLogger;
import privacy.PrivacyState;

public class ContactQueryHook {
    private static String buildQueryLog(Uri uri, String[] projection) {
        StringBuilder querySb = new StringBuilder();
        querySb.append("query:").append(uri.getQuery());
        querySb.append(".path:").append(uri.getPath()).append("\n");
        querySb.append("URI-String:").append(uri.toString()).append("\n");

        if (projection != null && projection.length != 0) {
            for (String p: projection) {
                querySb.append(p).append(",");
            }
        }
        return querySb.toString();
    }

    private static HashMap<String, String> buildQueryParams(Uri uri,
                                                            String[] projection,
                                                            boolean foreground) {
        HashMap<String, String> params = new HashMap<>(2);
        // The map holds only these two keys, unlike the detail map from PrivacyState.buildDetails
        // that the other hooks use.
        params.put("is_foreground", PrivacyState.boolToString(foreground));
        params.put("query", buildQueryLog(uri, projection));
        return params;
    }

    private static boolean isMediaUri(String uriString) {
        return uriString.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ||
                uriString.contains(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
    }

    public static Cursor queryContacts(ContentResolver cr, Uri uri, String[] projection,
                                       String selection, String[] selectionArgs,
                                       String sortOrder) {
        String uriString = uri.toString();
        // A substring test on the full URI string, so any URI containing "com.android.contacts"
        // anywhere in it is gated.
        if (!uriString.contains("com.android.contacts")) {
            if (isMediaUri(uriString)) {
                // Media URIs only raise this event; the query below still runs unchecked.
                PrivacyLogger.logEvent("B1-2", "B1-2-7", "");
            }
            return cr.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        boolean isForeground = PrivacyState.isForeground();
        HashMap<String, String> params = buildQueryParams(uri, projection, isForeground);
        boolean isAllowed = false;
        Cursor contactsCursor = null;
        if (PrivacyState.isAllowed("privacy_p_contacts", "query(U[SS[SS)", isForeground)) {
            contactsCursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
            isAllowed = true;
        }
        // One log call covers both outcomes, using the isAllowed value set above; it is skipped if
        // cr.query throws.
        PrivacyLogger.log("privacy_p_contacts", "query(U[SS[SS)", isAllowed, params);
        // Returns null when denied, which callers cannot tell apart from a provider that returned
        // no cursor.
        return contactsCursor;
    }
}
