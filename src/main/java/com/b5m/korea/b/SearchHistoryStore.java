/*
 * Keeps the most recent search keywords as a Java-serialised List in a single file under the cache
 * path. saveKeyword reads the current list with loadCache, moves or inserts the new keyword at the
 * front through addKeyword, and rewrites the whole file with writeHistory. Reads go through a
 * filtering ObjectInputStream that rejects any class outside java.lang, java.util, the
 * SearchKeywords package and B5MBaseItem. The key argument of loadCache and deleteCache is
 * ignored, because there is only one file.
 */
package com.b5m.korea.b;

import com.b5m.core.commons.FileUtils;
import com.b5m.korea.modem.SearchKeywords;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore implements CacheStore {
    public static String searchHistoryDir = "b5mSearchHistory";
    /**
     * Computed once, at class load, from FileUtils.getCachePath.
     */
    public static String searchHistoryFilePath = FileUtils.getCachePath( searchHistoryDir) + "/SearchHistory.json";
    private static SearchHistoryStore instance = null;

    public SearchHistoryStore() {
        // Every construction ensures the cache directory exists before any file access.
        initDirectory();
    }

    private static void initDirectory() {
        FileUtils.ensureCacheDir(searchHistoryDir);
    }

    @Override
    public boolean deleteCache(String key) {
        File searchHistoryFile = new File(searchHistoryFilePath);
        boolean result=false;
        if(searchHistoryFile.exists()){

            // Returns false when no file existed or when the delete failed.
            result= searchHistoryFile.delete();
        }
        return result;
    }


    public List<SearchKeywords> addKeyword(SearchKeywords keyword){
        boolean duplicate=false;
        // The null check covers a file whose stored object was itself null.
        List<SearchKeywords> keywords = loadCache(null);
        if(keywords==null){
            keywords=new ArrayList<SearchKeywords>();
        }
        int count=keywords.size();
        for(int i=0;i<count;i++){
            SearchKeywords skeyword=keywords.get(i);
            // Terms are compared with equals, so keyword.term must not be null. A match is removed
            // and the new object is put at the front, so the size stays the same.
            if(keyword.term.equals(skeyword.term)){
                keywords.remove(i);
                keywords.add(0,keyword);
                duplicate=true;
                break;
            }
        }
        if(!duplicate){
            keywords.add(0,keyword);
            // Only new terms grow the list, so one removal keeps it at 20 as long as the file held
            // at most 20. For example, 20 stored plus a new term gives 21, and the oldest one at
            // the end is dropped.
            if(keywords.size()>20){
                keywords.remove(keywords.size()-1);
            }
        }
        return keywords;
    }

    @Override
    public List<SearchKeywords> loadCache(String key) {
        FileInputStream inputStream = null;
        // Starts as an empty list, so any failure below returns empty instead of throwing, whether
        // from an empty file, a corrupt stream or a rejected class.
        List<SearchKeywords> weatherCitys = new ArrayList<SearchKeywords>();
        ObjectInputStream objectInputStream = null;
        try {
            File file = new File(searchHistoryFilePath);
            if(!file.exists()){
                // An empty new file makes the ObjectInputStream constructor fail. The exception is
                // caught, and the result is the empty list.
                file.createNewFile();
            }
            inputStream = new FileInputStream(file);
            objectInputStream = openHistoryStream(inputStream);
            List<SearchKeywords> list = (List<SearchKeywords>) objectInputStream.readObject();
            weatherCitys = list;
        } catch (Exception e) {//文件没有序列化数据
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return weatherCitys;
    }

    private static ObjectInputStream openHistoryStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                int dims = 0;
                // Counts the leading [ characters of array descriptors. For example,
                // [Ljava.lang.Object; gives dims 1 and element Ljava.lang.Object;.
                while (dims < name.length() && name.charAt(dims) == '[') {
                    dims++;
                }
                String element = name.substring(dims);
                // A one-letter element after the brackets is a primitive array such as [I, and it
                // is always allowed.
                if (dims > 0 && element.length() == 1) {
                    return super.resolveClass(desc);
                }
                if (dims > 0 && element.startsWith("L") && element.endsWith(";")) {
                    // Object arrays lose the leading L and trailing ;, so the element class name
                    // is checked like a plain class.
                    element = element.substring(1, element.length() - 1);
                }
                String modelPackage = SearchKeywords.class.getPackage().getName() + ".";
                // Any class outside the allowed prefixes aborts the read with
                // InvalidClassException, which loadCache turns into an empty list.
                if (!element.startsWith("java.lang.") && !element.startsWith("java.util.")
                        && !element.startsWith(modelPackage) && !element.equals(com.b5m.core.commons.B5MBaseItem.class.getName())) {
                    throw new InvalidClassException(name, "Unexpected class in search history");
                }
                return super.resolveClass(desc);
            }
        };
    }
    public boolean saveKeyword(SearchKeywords keyword){
        boolean result;
        try{
            // result is set to true before the work, so any exception from addKeyword or
            // writeHistory turns it false.
            result=true;
            List<SearchKeywords> keywords=addKeyword(keyword);
            writeHistory(keywords);
        }catch(Exception e) {
            System.out.print(e);
            result=false;
        }
        return result;
    };
    @Override
    public boolean saveItem(Object obj){
        // The raw CacheStore type accepts any Object. An argument that is not a SearchKeywords
        // throws ClassCastException here, outside saveKeyword's catch.
        return saveKeyword((SearchKeywords) obj);
    }


    public void writeHistory(List<SearchKeywords> history) throws Exception {
        File file = new File(searchHistoryFilePath);
        // FileOutputStream truncates the file, so each save rewrites the full list.
        FileOutputStream outputStream = new FileOutputStream(file);
        ObjectOutputStream w = new ObjectOutputStream(outputStream);
        w.writeObject(history);
        outputStream.close();
        w.close();
    }
}
