/*
 * Single-method callback with one untyped argument. MainActivity passes one to
 * AdsLoader.showInter.
 */
package Callbacks;

public interface UCallback {
    void onClick(Object obj);
}
