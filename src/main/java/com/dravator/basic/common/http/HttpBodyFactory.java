package com.dravator.basic.common.http;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart/form-data bodies from text fields and in-memory file parts.
 */
public final class HttpBodyFactory {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private HttpBodyFactory() {
    }

    /**
     * A multipart body holding one text part per entry; null values are skipped.
     */
    public static MultipartBody create(Map<String, String> fields) {
        return create(fields, null);
    }

    /**
     * Text parts for the fields, then one binary part per (field name, bytes) pair. Each binary
     * part is sent as a file named after its field.
     */
    public static MultipartBody create(Map<String, String> fields, List<Pair<String, byte[]>> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                builder.addFormDataPart(entry.getKey(), entry.getValue());
                empty = false;
            }
        }
        if (files != null) {
            for (Pair<String, byte[]> file : files) {
                if (file == null || file.getFirst() == null || file.getSecond() == null) {
                    continue;
                }
                builder.addFormDataPart(file.getFirst(), file.getFirst(),
                        RequestBody.create(file.getSecond(), OCTET_STREAM));
                empty = false;
            }
        }
        if (empty) {
            // MultipartBody needs at least one part.
            builder.addFormDataPart("", "");
        }
        return builder.build();
    }
}
