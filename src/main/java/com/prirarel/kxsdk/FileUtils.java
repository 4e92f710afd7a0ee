/*
 * Static helpers for clipboard text, recursive deletion, reading assets and files as text or JSON,
 * saving maps as JSON, and extracting zip archives. The JSON readers go through readFileToString
 * and then the JSONObject constructor. saveJson builds a JSONObject and hands its text to
 * writeTextAll, so a map saved with saveJson can be read back with readJsonToMap. Failures are
 * printed as stack traces and turned into return values such as false, null, an empty string or an
 * empty map, not thrown, so callers must check what they get back. The clipboard methods take the
 * application context from KxSDKManager.Instance, which has to be available before they run.
 */
package com.prirarel.kxsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 把文本复制到系统中
     */
    public static  void copyTextToSystem(String text) {
        // Replaces the primary clip with a plain-text clip under a fixed label, so whatever the
        // user had copied before is no longer on the clipboard.
        ClipboardManager myClipboard = (ClipboardManager) KxSDKManager.Instance.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Label", text);
        myClipboard.setPrimaryClip(myClip);
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param path 要删除的目录
     */
    public static boolean deleteDirs(String path) {
        // Works depth first: children are removed before their directory, because File.delete
        // cannot remove a directory that still has entries. A path that does not exist counts as
        // success, so a second call on the same path also returns true.
        Logcat.d(TAG,"path = " + path);
        File dir = new File(path);
        if (!dir.exists()) { // 判断是否待删除目录是否存在
            return true;
        }
        // 取得代表目录中所有文件的File对象数组
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null when the directory cannot be listed, and that is reported as
            // failure without deleting anything.
            if (files == null) {
                return false;
            }
            boolean success = true; // 用来记录文件删除是否成功的标志
            // 遍历目录数组
            for (File file : files) {
                // Once one child fails, the remaining children are not visited. The directory then
                // still holds entries, so its own delete fails and the result is false.
                if (success) {
                    success = deleteDirs(file.getAbsolutePath());
                } else {
                    success = false;
                }
            }
            Logcat.d(TAG,"file1-------------------"+dir.toString());

            boolean delete = false;
            try {
                delete = dir.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Both must hold. For example, if every child is removed but the directory delete is
            // refused, the result is false.
            if (success && delete) {
                return true;
            } else {
                return false;
            }

        }
        // Reached for anything that is not a directory, which needs no recursion.
        Logcat.d(TAG,"file2-------------------" + dir.toString());
        try {
            return dir.delete();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 得到系统剪切板里面的内容
     */
    public static String getSystemCopyText() {
        Context context = KxSDKManager.Instance.getAppContext();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        // A missing clip and a clip with no items both give an empty string, the same result as
        // copied empty text.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. coerceToText turns a non-text item into text, so a clip
        // holding a URI still yields a string.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    /**
     * 读取 assets 里面的json
     */
    public static JSONObject readAssetJson(String jsonName, Context context) {
        // A missing asset makes readAssetText return an empty string, which ends here with null
        // before parsing. Malformed JSON also ends with null through the catch below.
        String text = readAssetText(jsonName, context);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 读取 assets 里面的文本
     */
    public static String readAssetText(String jsonName, Context context) {
        // Decoded with the platform default charset, whereas readFileToString names UTF-8.
        StringBuilder builder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager manager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    manager.open(jsonName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended with no separator, so line breaks vanish: the text "a\nb"
                // reads as "ab". JSON is unaffected, but multi-line text is changed.
                builder.append(line);
            }
        } catch (IOException e) {
            // An open or read failure is only printed. The caller gets whatever was read before
            // it, which may be an empty string.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e1) {
                }
            }
        }
        return builder.toString();
    }

    /**
     * 读取文件为字符串
     */
    public static String readFileToString(File file) {
        // Decodes the file as UTF-8 and joins its lines without separators. A missing file raises
        // FileNotFoundException, an IOException, so the result stays an empty string.
        String str = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "UTF-8")); // 读取字符流
            String tempString = "";
            while ((tempString = reader.readLine()) != null) {
                str += tempString;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return str;
    }

    /**
     * 读取文件为字符串
     */
    public static String readFileToString(String jsonPath) {
        // Behaves like the File overload, but opens the path given as a string.
        String str = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(jsonPath)), "UTF-8")); // 读取字符流
            String tempString = "";
            while ((tempString = reader.readLine()) != null) {
                str += tempString;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return str;
    }

    /**
     * 读取json文件为 JSONObject
     */
    public static JSONObject readJson(File file) {
        // file must not be null, because its path is logged before anything is read. A missing or
        // empty file yields an empty string, which the JSONObject constructor rejects, so the
        // result is null. Top-level JSON that is not an object is rejected the same way.
        Logcat.d(TAG, "readJson: " + file.getAbsolutePath());
        String text = readFileToString(file);
        JSONObject object = null;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 读取json文件为 JSONObject
     */
    public static JSONObject readJson(String jsonPath) {
        // Follows the same chain as readJson(File), starting from a path string.
        Logcat.d(TAG, "readJson: " + jsonPath);
        String text = readFileToString(jsonPath);
        JSONObject object = null;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 读取json文件为 键：值 对
     */
    public static Map<String, String> readJsonToMap(File file) {
        // Always returns a map, never null. The map is empty when the file is missing or does not
        // parse as a JSON object.
        Map<String, String> map = new HashMap<String, String>();
        try {
            if(file.exists()) {
                JSONObject object = readJson(file);
                if (object != null) {
                    // If reading a value throws, the keys copied before it stay in the map and the
                    // remaining keys are dropped.
                    Iterator<String> i = object.keys();
                    while(i.hasNext()) {
                        String key = i.next();
                        Logcat.d(TAG, "key: " + key);
                        Logcat.d(TAG, "value: " + object.getString(key));
                        map.put(key, object.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 读取json文件为 键：值 对
     */
    public static Map<String, String> readJsonToMap(String path) {
        return readJsonToMap(new File(path));
    }

    /**
     * 把map转成json字符串保存到pathname
     */
    public static void saveJson(String pathname, Map<String, String> map) {
        // Each entry becomes one member of a single JSON object, and the JSONObject overload
        // writes that object over the file. A JSONException stops the save before anything is
        // written.
        try {
            JSONObject object = new JSONObject();
            for (String key : map.keySet()) {
                object.put(key, map.get(key));
            }
            saveJson(pathname, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把json字符串保存到pathname
     */
    public static void saveJson(String pathname, JSONObject object) {
        // toString gives compact text with no indentation.
        String  text = object.toString();
        Logcat.d(TAG, "saveJson: " + text);
        FileUtils.writeTextAll(pathname, text);
    }

    /**
     * 解压zip文件到当前目录
     */
    public static void unzip(File src) {
        // Entries are extracted next to the archive, into its parent directory. path keeps the raw
        // parent, while basePath is its canonical form with a trailing separator. The separator
        // matters: with base /data/a/, a sibling path /data/ab does not pass the prefix test.
        String path = src.getParent() + "/";
        ZipInputStream inZip = null;
        try {
            FileInputStream inFile = new FileInputStream(src.getAbsolutePath());
            inZip = new ZipInputStream(new BufferedInputStream(inFile));
            String basePath = new File(path).getCanonicalPath() + File.separator;
            ZipEntry zipEntry = null;
            // getNextEntry also positions inZip at that entry's data. The read loop below
            // therefore copies exactly this entry and stops at -1 at the end of it.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                try {
                    byte[] buffer = new byte[4 * 1024];
                    int num;
                    String name = zipEntry.getName();
                    // A name such as ../x becomes /data/x once made canonical from /data/a/../x.
                    // That path lacks the /data/a/ prefix, so the entry is skipped.
                    File temp = new File(path + name);
                    // 跳过解压到目标目录之外的条目
                    if (!temp.getCanonicalPath().startsWith(basePath)) {
                        continue;
                    }

                    // Directory entries end with a slash and carry no data. File entries create
                    // their own missing parent directories, because an archive need not list its
                    // directories first.
                    if (name.endsWith("/")) {
                        temp.mkdirs();
                    } else {
                        File parent = new File(temp.getParent());
                        if (!parent.exists())
                            parent.mkdirs();

                        FileOutputStream out = new FileOutputStream(temp);
                        BufferedOutputStream Bout = new BufferedOutputStream(out, 4 * 1024);

                        while ((num = inZip.read(buffer, 0, buffer.length)) != -1) {
                            Bout.write(buffer, 0, num);
                        }
                        Bout.flush();
                        Bout.close();
                    }
                } catch (Exception ex) {
                    // A failure on any one entry ends the whole extraction, and files already
                    // written stay on disk.
                    ex.printStackTrace();
                    inZip.close();
                    return;
                }
            }
            inZip.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Writes text as UTF-8 and replaces any earlier contents, because append is false.
     * createNewFile fails when the parent directory is missing. That failure is only printed,
     * opening the stream then fails the same way, and nothing is written.
     */
    public static void writeTextAll(String pathname, String text) {
        File file = new File(pathname);
        // 如果文件不存在，则新建一个
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter output = null;
        try {
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
            output.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("文件写入成功！");
    }

}
