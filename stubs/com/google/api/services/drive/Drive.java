/*
 * Stand-in for the Google Drive client: a small working replacement of the Drive server. Each
 * account's files live in a folder of their own under the builder's folder, as "<id>" with the
 * content and "<id>.properties" with the title, MIME type, parents and modified date. A request
 * made with no account name throws the sign-in exception.
 */
package com.google.api.services.drive;

import com.google.b.a.b.a.a.b.a.e;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.client.util.DateTime;
import com.google.b.b.a.a.a;
import com.google.b.b.a.a.g;

import java.io.File;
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
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Drive {

    /** The two query forms the app sends. Nothing is ever trashed here. */
    private static final Pattern QUERY = Pattern.compile("title( contains |=)'([^']*)'( and trashed=false)?");

    private final File root;
    private final com.google.b.a.b.a.a.b.a.a credential;

    public Drive(File root, com.google.b.a.b.a.a.b.a.a credential) {
        this.root = root;
        this.credential = credential;
    }

    /** A request that d() runs. */
    public interface Request<T> {
        T d() throws IOException;
    }

    public Files j() {
        return new Files();
    }

    public Parents i() {
        return new Parents();
    }

    /** GETs of the download URLs that this stand-in gives, which are files in the account's folder. */
    public HttpRequestFactory d() {
        return new HttpTransport() {
            @Override
            protected LowLevelHttpRequest buildRequest(String method, String url) throws IOException {
                folder();
                return new MockLowLevelHttpRequest(url).setResponse(new MockLowLevelHttpResponse().setContent(new URL(url).openStream()));
            }
        }.createRequestFactory();
    }

    public class Files {

        public FileList a() {
            return new FileList();
        }

        /** Delete. */
        public Request<Void> a(String id) {
            return () -> {
                File folder = folder();
                read(folder, id);
                new File(folder, id).delete();
                new File(folder, id + ".properties").delete();
                return null;
            };
        }

        /** Get. */
        public Request<a> b(String id) {
            return () -> load(folder(), id);
        }

        /** Insert, into the root folder. */
        public Request<a> a(a body, FileContent content) {
            return () -> {
                Properties properties = new Properties();
                properties.setProperty("parents", "root");
                return store(folder(), UUID.randomUUID().toString(), properties, body, content);
            };
        }

        /** Update: new content, and the title, type and modified date that the body sets. */
        public Request<a> a(String id, a body, FileContent content) {
            return () -> {
                File folder = folder();
                return store(folder, id, read(folder, id), body, content);
            };
        }
    }

    public class FileList implements Request<g> {

        private String query;
        private Integer maxResults;

        public FileList a(String query) {
            this.query = query;
            return this;
        }

        public FileList a(Integer maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public g c() throws IOException {
            return d();
        }

        @Override
        public g d() throws IOException {
            File folder = folder();
            Matcher matcher = QUERY.matcher(query == null ? "" : query);
            if (query != null && !matcher.matches()) {
                throw new IOException("query not understood: " + query);
            }
            List<a> items = new ArrayList<a>();
            for (String name : folder.list()) {
                if (maxResults != null && items.size() >= maxResults) {
                    break;
                }
                if (name.endsWith(".properties")) {
                    a file = load(folder, name.substring(0, name.length() - ".properties".length()));
                    if (query == null || (matcher.group(1).equals("=") ? file.getTitle().equals(matcher.group(2)) : file.getTitle().contains(matcher.group(2)))) {
                        items.add(file);
                    }
                }
            }
            return new g(items);
        }
    }

    public class Parents {

        /** Removes the folder from the file's parents. */
        public Request<Void> a(String folderId, String fileId) {
            return () -> {
                File folder = folder();
                Properties properties = read(folder, fileId);
                List<String> parents = new ArrayList<String>(Arrays.asList(properties.getProperty("parents").split(",")));
                if (!parents.remove(folderId)) {
                    throw new FileNotFoundException(folderId + " is no parent of " + fileId);
                }
                properties.setProperty("parents", String.join(",", parents));
                write(folder, fileId, properties);
                return null;
            };
        }
    }

    /** The signed-in account's folder. */
    private File folder() throws IOException {
        String account = credential.getAccountName();
        if (account == null) {
            throw new e(credential.createIntent());
        }
        File folder = new File(root, account);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot open " + folder);
        }
        return folder;
    }

    private static Properties read(File folder, String id) throws IOException {
        File file = new File(folder, id + ".properties");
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
    private static void write(File folder, String id, Properties properties) throws IOException {
        File aside = new File(folder, id + ".new");
        try (OutputStream out = new FileOutputStream(aside)) {
            properties.store(out, null);
        }
        java.nio.file.Files.move(aside.toPath(), new File(folder, id + ".properties").toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    private static a load(File folder, String id) throws IOException {
        Properties properties = read(folder, id);
        a file = new a();
        file.setId(id);
        file.setTitle(properties.getProperty("title"));
        file.setMimeType(properties.getProperty("mimeType"));
        file.setDownloadUrl(new File(folder, id).toURI().toString());
        List<com.google.b.b.a.a.h> parents = new ArrayList<com.google.b.b.a.a.h>();
        for (String parent : properties.getProperty("parents").split(",")) {
            if (!parent.isEmpty()) {
                parents.add(new com.google.b.b.a.a.h(parent));
            }
        }
        file.setParents(parents);
        file.setModifiedDate(new DateTime(Long.parseLong(properties.getProperty("modifiedDate"))));
        return file;
    }

    /** Writes the content and the metadata of the file with this id, each moved in whole. */
    private static a store(File folder, String id, Properties properties, a body, FileContent content) throws IOException {
        if (body.getTitle() != null) {
            properties.setProperty("title", body.getTitle());
        }
        if (body.getMimeType() != null) {
            properties.setProperty("mimeType", body.getMimeType());
        }
        DateTime modified = body.getModifiedDate();
        properties.setProperty("modifiedDate", String.valueOf(modified != null ? modified.getValue() : System.currentTimeMillis()));
        File aside = new File(folder, id + ".part");
        java.nio.file.Files.copy(content.getFile().toPath(), aside.toPath(), StandardCopyOption.REPLACE_EXISTING);
        java.nio.file.Files.move(aside.toPath(), new File(folder, id).toPath(), StandardCopyOption.ATOMIC_MOVE);
        write(folder, id, properties);
        return load(folder, id);
    }
}
