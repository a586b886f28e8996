/*
 * Keeps a bounded set of .amr voice files in one directory and deletes the oldest once the count
 * passes cacheMaxNum. setFilePath must be called first, because it names and creates the directory
 * that trimAction scans. addFile and trim only queue work on a single-thread executor. There,
 * trimAction seeds the shared path list from disk, sorted by modification time, and both tasks
 * then evict from the front of that list, deleting each evicted file. Callers get no result, and
 * failures are only logged.
 */
package com.robot.voice.lib.common;

import com.robot.voice.lib.base.VoiceFileCache;
import com.robot.voice.lib.utils.MLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceFileCacheImpl implements VoiceFileCache {
    /**
     * Upper bound on how many paths the list keeps; both eviction loops trim to it, and a value of
     * 0 or less empties the list and deletes every tracked file.
     */
    int cacheMaxNum = 10;
    /**
     * Absolute paths in age order, oldest at index 0; trimAction builds it lazily, and only
     * executorService tasks touch it.
     */
    List<String> fileAbPathList;
    private String filePath;
    /**
     * One worker thread runs the add and trim tasks in the order they were submitted, so no two
     * tasks ever change the list at the same time.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public VoiceFileCacheImpl() {
    }

    @Override
    public void addFile(final String fileAbPath) {
        if (fileAbPath != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first add fills the list from the directory, so files already on
                        // disk count toward the limit. If filePath is unset, trimAction leaves the
                        // list null and this task ends in the catch below.
                        if (fileAbPathList == null) {
                            trimAction();
                        }
                        // Duplicates are skipped, so adding a path again neither grows the list
                        // nor moves that path to the newest end.
                        if (!fileAbPathList.contains(fileAbPath)) {
                            fileAbPathList.add(fileAbPath);
                        }
                        // Entries are evicted until the list is within cacheMaxNum, which may
                        // have been lowered since the last add.
                        while (fileAbPathList.size() > cacheMaxNum) {
                            String fileAbPath = fileAbPathList.remove(0);
                            deleteFile(fileAbPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MLog.e("addFile error " + e);
                    }
                }
            });
        }
    }

    /**
     * Removes the file from disk only if it is present; the caller has already dropped the path
     * from the list.
     */
    final void deleteFile(String fileAbPath) {
        File file = new File(fileAbPath);
        if (file.exists()) {
            file.delete();
            MLog.i("voice file cache delete " + file.getAbsolutePath());
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setCacheMaxNum(int num) {
        cacheMaxNum = num;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // mkdir creates only the last directory level, so the parent directory must already exist.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void trim() {
        // Runs on the same executor as addFile, so a trim queued after an add sees that add's
        // path.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    trimAction();
                } catch (Exception e) {
                    e.printStackTrace();
                    MLog.e("trim error " + e);
                }
            }
        });
    }

    /**
     * Appends every .amr file in filePath that the list does not hold yet, oldest first.
     */
    final void trimAction() {
        if (filePath == null) {
            MLog.i("please run setPath");
            return;
        }
        if (fileAbPathList == null) {
            fileAbPathList = new ArrayList<>();
        }
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".amr");
                }
            });
            if (files != null && files.length > 0) {
                // Sorting by lastModified in ascending order puts the oldest file first. For
                // example, with a limit of 10 and 12 .amr files, the two oldest are removed and
                // deleted.
                Arrays.sort(files, Comparator.comparingLong(name -> new File(file, name).lastModified()));
                for (String fileName : files) {
                    String fileAbPath = new File(file, fileName).getAbsolutePath();
                    // Paths already tracked keep their place, so a repeated trim only appends
                    // files that appeared since the last scan.
                    if (!fileAbPathList.contains(fileAbPath)) {
                        fileAbPathList.add(fileAbPath);
                    }
                }
                // Removes the oldest paths until the list is within the limit.
                while (fileAbPathList.size() > cacheMaxNum) {
                    String fileAbPath = fileAbPathList.remove(0);
                    deleteFile(fileAbPath);
                }
            }
        } else {
            MLog.i(filePath + " is not exists");
        }
    }
}
