/*
 * Stand-in for the Google Drive client: a small working replacement of the Drive server. Each
 * account's files live in a folder of their own under the builder's folder, as "<id>" with the
 * content and "<id>.properties" with the title, MIME type, parents and modified date. A request
 * made with no account name throws the sign-in exception.
 */
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Drive {

    /** The two query forms the app sends. Nothing is ever trashed here. */
    private static final Pattern QUERY = Pattern.compile("title( contains |=)'([^']*)'( and trashed=false)?");

    private final java.io.File root;
    private final GoogleAccountCredential credential;

    private Drive(java.io.File root, GoogleAccountCredential credential) {
        this.root = root;
        this.credential = credential;
    }

    /** Builds the Drive stand-in on its folder: the system property drive.dir, by default a folder "drive" under java.io.tmpdir. */
    public static class Builder {

        private final GoogleAccountCredential credential;

        /**
         * The transport and the JSON factory are ignored here; the real builder uses them to send
         * HTTP requests to Drive.
         */
        public Builder(HttpTransport transport, JsonFactory jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        public Drive build() {
            return new Drive(new java.io.File(System.getProperty("drive.dir", new java.io.File(System.getProperty("java.io.tmpdir"), "drive").getPath())), credential);
        }
    }

    /** A request that execute() runs. */
    public interface Request<T> {
        T execute() throws IOException;
    }

    public Files files() {
        return new Files();
    }

    public Parents parents() {
        return new Parents();
    }

    /** GETs of the download URLs that this stand-in gives, which are files in the account's folder. */
    public HttpRequestFactory getRequestFactory() {
        return new HttpTransport() {
            @Override
            protected LowLevelHttpRequest buildRequest(String method, String url) throws IOException {
                folder();
                return new MockLowLevelHttpRequest(url).setResponse(new MockLowLevelHttpResponse().setContent(new URL(url).openStream()));
            }
        }.createRequestFactory();
    }

    public class Files {

        public List list() {
            return new List();
        }

        public Request<Void> delete(String id) {
            return () -> {
                java.io.File folder = folder();
                read(folder, id);
                new java.io.File(folder, id).delete();
                new java.io.File(folder, id + ".properties").delete();
                return null;
            };
        }

        public Request<File> get(String id) {
            return () -> load(folder(), id);
        }

        /** Into the root folder. */
        public Request<File> insert(File body, FileContent content) {
            return () -> {
                Properties properties = new Properties();
                properties.setProperty("parents", "root");
                return store(folder(), UUID.randomUUID().toString(), properties, body, content);
            };
        }

        /** New content, and the title, type and modified date that the body sets. */
        public Request<File> update(String id, File body, FileContent content) {
            return () -> {
                java.io.File folder = folder();
                return store(folder, id, read(folder, id), body, content);
            };
        }

        public class List implements Request<FileList> {

            private String query;
            private Integer maxResults;

            public List setQ(String query) {
                this.query = query;
                return this;
            }

            public List setMaxResults(Integer maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            @Override
            public FileList execute() throws IOException {
                java.io.File folder = folder();
                Matcher matcher = QUERY.matcher(query == null ? "" : query);
                // Any other query throws an IOException here, while real Drive accepts its whole
                // search grammar; the trashed clause is matched but never applied.
                if (query != null && !matcher.matches()) {
                    throw new IOException("query not understood: " + query);
                }
                java.util.List<File> items = new ArrayList<File>();
                for (String name : folder.list()) {
                    if (maxResults != null && items.size() >= maxResults) {
                        break;
                    }
                    if (name.endsWith(".properties")) {
                        File file = load(folder, name.substring(0, name.length() - ".properties".length()));
                        if (query == null || (matcher.group(1).equals("=") ? file.getTitle().equals(matcher.group(2)) : file.getTitle().contains(matcher.group(2)))) {
                            items.add(file);
                        }
                    }
                }
                return new FileList(items);
            }
        }
    }

    public class Parents {

        /** Removes the folder from the file's parents. */
        public Request<Void> delete(String fileId, String parentId) {
            return () -> {
                java.io.File folder = folder();
                Properties properties = read(folder, fileId);
                java.util.List<String> parents = new ArrayList<String>(Arrays.asList(properties.getProperty("parents").split(",")));
                if (!parents.remove(parentId)) {
                    // A missing parent or a missing file gives FileNotFoundException in this stub,
                    // where the real client throws GoogleJsonResponseException with status 404.
                    throw new FileNotFoundException(parentId + " is no parent of " + fileId);
                }
                properties.setProperty("parents", String.join(",", parents));
                write(folder, fileId, properties);
                return null;
            };
        }
    }

    /** The signed-in account's folder. */
    private java.io.File folder() throws IOException {
        String account = credential.getSelectedAccountName();
        if (account == null) {
            throw new UserRecoverableAuthIOException(credential.newChooseAccountIntent());
        }
        java.io.File folder = new java.io.File(root, account);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot open " + folder);
        }
        return folder;
    }

    private static Properties read(java.io.File folder, String id) throws IOException {
        java.io.File file = new java.io.File(folder, id + ".properties");
        if (!file.isFile()) {
            throw new FileNotFoundException("no file " + id);
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    /** Written aside, then moved in whole, so that a request running meanwhile never reads half a file. */
    private static void write(java.io.File folder, String id, Properties properties) throws IOException {
        java.io.File aside = new java.io.File(folder, id + ".new");
        try (OutputStream out = new FileOutputStream(aside)) {
            properties.store(out, null);
        }
        java.nio.file.Files.move(aside.toPath(), new java.io.File(folder, id + ".properties").toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    private static File load(java.io.File folder, String id) throws IOException {
        Properties properties = read(folder, id);
        File file = new File();
        file.setId(id);
        file.setTitle(properties.getProperty("title"));
        file.setMimeType(properties.getProperty("mimeType"));
        file.setDownloadUrl(new java.io.File(folder, id).toURI().toString());
        java.util.List<ParentReference> parents = new ArrayList<ParentReference>();
        for (String parent : properties.getProperty("parents").split(",")) {
            if (!parent.isEmpty()) {
                parents.add(new ParentReference(parent));
            }
        }
        file.setParents(parents);
        file.setModifiedDate(new DateTime(Long.parseLong(properties.getProperty("modifiedDate"))));
        return file;
    }

    /** Writes the content and the metadata of the file with this id, each moved in whole. */
    private static File store(java.io.File folder, String id, Properties properties, File body, FileContent content) throws IOException {
        if (body.getTitle() != null) {
            properties.setProperty("title", body.getTitle());
        }
        if (body.getMimeType() != null) {
            properties.setProperty("mimeType", body.getMimeType());
        }
        DateTime modified = body.getModifiedDate();
        // The body's modified date is always kept here, while real Drive keeps a modified date
        // from the client only on an update that sets setModifiedDate, and otherwise uses the
        // server's time.
        properties.setProperty("modifiedDate", String.valueOf(modified != null ? modified.getValue() : System.currentTimeMillis()));
        java.io.File aside = new java.io.File(folder, id + ".part");
        java.nio.file.Files.copy(content.getFile().toPath(), aside.toPath(), StandardCopyOption.REPLACE_EXISTING);
        java.nio.file.Files.move(aside.toPath(), new java.io.File(folder, id).toPath(), StandardCopyOption.ATOMIC_MOVE);
        write(folder, id, properties);
        return load(folder, id);
    }
}
