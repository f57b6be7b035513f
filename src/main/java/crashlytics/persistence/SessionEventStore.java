/*
 * Stores crash-report session events as UTF-8 JSON files, one file per event inside a per-session
 * directory, and caps each session's event files at a limit read from settings. persistEvent
 * encodes, names, writes and then trims, while the listing methods read the report directories and
 * the session ids from the shared FileStore. A single AtomicInteger numbers events across all
 * sessions of one instance, so file names are unique only for that instance's lifetime.
 */
package crashlytics.persistence;

import android.util.Log;

import app.util.ObjectUtils;

import common.DataSource;
import common.ReportFileFilter;

import model.SessionEvent;

import serialization.ReportJsonTransform;

import settings.SettingsProvider;

import sorting.FileComparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventStore {
    public static final int MAX_EVENTS = 15;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final ReportJsonTransform eventSerializer = new ReportJsonTransform();
    public static final FileComparator NEWEST_FIRST = new FileComparator(7);
    public static final ReportFileFilter sessionFilter = new ReportFileFilter(2);
    /**
     * Starts at 0 for each instance; getAndIncrement hands out distinct numbers even when called
     * from several threads.
     */
    public final AtomicInteger eventCount = new AtomicInteger(0);
    public final FileStore fileStore;
    public final DataSource dataSource;
    public final SettingsProvider settings;

    /**
     * The boolean result of delete is not checked.
     */
    public static void deleteFiles(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    /**
     * Reads 8192-byte chunks until read returns 0 or -1, then decodes all the bytes at once, so a
     * UTF-8 character split across two chunks comes out whole.
     */
    public static String readFile(File file) throws IOException {
        byte[] buf = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            while (true) {
                int b = in.read(buf);
                if (b <= 0) {
                    return new String(out.toByteArray(), UTF_8);
                }
                out.write(buf, 0, b);
            }
        }
    }

    /**
     * Replaces any existing content; closing the writer in try-with-resources flushes it.
     */
    public static void writeFile(File file, String s) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(s);
        }
    }

    public SessionEventStore(FileStore fileStore, SettingsProvider settings, DataSource dataSource) {
        this.fileStore = fileStore;
        this.settings = settings;
        this.dataSource = dataSource;
    }

    public final ArrayList listAllFiles() {
        ArrayList arrayList = new ArrayList();
        // Regular and priority reports are merged and sorted together; ANR reports are sorted on
        // their own and appended, so they come after all others whatever their age.
        arrayList.addAll(FileStore.toList(((File) this.fileStore.reportsDir).listFiles()));
        arrayList.addAll(FileStore.toList(((File) this.fileStore.priorityReportsDir).listFiles()));
        Collections.sort(arrayList, NEWEST_FIRST);
        List anrFiles = FileStore.toList(((File) this.fileStore.anrReportsDir).listFiles());
        Collections.sort(anrFiles, NEWEST_FIRST);
        arrayList.addAll(anrFiles);
        return arrayList;
    }

    public final void persistEvent(SessionEvent event, String sessionId, boolean isHighPriority) {
        int maxEventsToKeep = this.settings.getSettings().sessionLimits.maxEventsPerSession;
        String eventJsonString = ReportJsonTransform.ENCODER.encode(event);
        int eventNumber = this.eventCount.getAndIncrement();
        // The name is event, then the number padded to ten digits, then _ for high priority:
        // number 42 gives event0000000042_ or event0000000042, and Locale.US keeps the digits
        // ASCII.
        String eventFileName = ObjectUtils.concatThree("event", String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(eventNumber)}), isHighPriority ? "_" : "");
        try {
            writeFile(this.fileStore.getSessionFile(sessionId, eventFileName), eventJsonString);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }
        ReportFileFilter eventFilter = new ReportFileFilter(3);
        File sessionDir = new File((File) this.fileStore.sessionsDir, sessionId);
        // Ensures the directory exists before it is listed.
        sessionDir.mkdirs();
        List cdFiles = FileStore.toList(sessionDir.listFiles(eventFilter));
        Collections.sort(cdFiles, new FileComparator(8));
        // Trim the session's event files down to the configured limit
        int eventsToTrim = cdFiles.size();
        for (Object ele : cdFiles) {
            File eventFile = (File) ele;
            // Files are deleted from the front of the sorted list until the count drops to the
            // limit: with limit 8 and 10 files the first 2 are removed, and if the count is
            // already within the limit nothing is deleted.
            if (eventsToTrim <= maxEventsToKeep) {
                return;
            }
            FileStore.deleteFile(eventFile);
            eventsToTrim--;
        }
    }

    public final NavigableSet listSessionIds() {
        // Directory names are ordered as strings and returned in reverse, so ids compare
        // lexicographically rather than numerically, and the TreeSet drops duplicates.
        return new TreeSet(FileStore.toList(((File) this.fileStore.sessionsDir).list())).descendingSet();
    }
}
