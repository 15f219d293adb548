package utils;

/**
 * saveAsyncTask passes the saved file's path to onDataReady, or -1 to onFaild.
 */
public interface UCallback {
    void onDataReady(Object obj);

    void onFaild(int i);
}
