// Stand-in for the unserved okhttpfinal library: headers and form parts of one request, kept in the order added.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    final List<String[]> headers = new ArrayList<>();
    /** name and value pairs; a value is a String or a File. */
    final List<Object[]> parts = new ArrayList<>();
    boolean hasFile;

    public void addHeader(String name, String value) {
        if (value != null) {
            headers.add(new String[]{name, value});
        }
    }

    public void addFormDataPart(String name, String value) {
        if (value != null) {
            parts.add(new Object[]{name, value});
        }
    }

    public void addFormDataPart(String name, int value) {
        addFormDataPart(name, String.valueOf(value));
    }

    public void addFormDataPart(String name, double value) {
        addFormDataPart(name, String.valueOf(value));
    }

    public void addFormDataPart(String name, File file) {
        if (file != null) {
            parts.add(new Object[]{name, file});
            hasFile = true;
        }
    }

    /** Form-urlencoded, or multipart/form-data when a File part is present. */
    RequestBody body() {
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : parts) {
                form.add((String) p[0], (String) p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : parts) {
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart((String) p[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            } else {
                multipart.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return multipart.build();
    }
}
