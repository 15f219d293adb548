/*
 * Single-method callback that delivers two untyped values at once.
 */
package Callbacks;

public interface onClickCallback2 {
    void onClick(Object obj, Object obj2);
}
