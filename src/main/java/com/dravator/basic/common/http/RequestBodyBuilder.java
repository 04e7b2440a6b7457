package com.dravator.basic.common.http;

import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart body of a file upload asked for by a web page: text fields plus files
 * read from local paths.
 */
public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    /**
     * @param params text fields; null values are skipped
     * @param files  field name to local file paths; paths that are not readable files are skipped.
     *               An empty field name sends the files under "file".
     */
    public static RequestBody build(Map<String, String> params, Map<String, ? extends List<String>> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    empty = false;
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, ? extends List<String>> entry : files.entrySet()) {
                String field = TextUtils.isEmpty(entry.getKey()) ? "file" : entry.getKey();
                if (entry.getValue() == null) {
                    continue;
                }
                for (String path : entry.getValue()) {
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                    if (!file.isFile()) {
                        continue;
                    }
                    builder.addFormDataPart(field, file.getName(), RequestBody.create(file, mediaTypeOf(file)));
                    empty = false;
                }
            }
        }
        if (empty) {
            builder.addFormDataPart("", "");
        }
        return builder.build();
    }

    private static MediaType mediaTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType != null ? mediaType : MediaType.parse("application/octet-stream");
    }
}
