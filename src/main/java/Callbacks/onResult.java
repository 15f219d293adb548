/*
 * Success-or-failure callback: DataAdapter.loadItems passes its list to onResult, or -1 to
 * onFaild.
 */
package Callbacks;

public interface onResult {
    void onFaild(int i);

    void onResult(Object obj);
}
