/*
 * Single-method callback; GirlOptionsAdapter calls it with the tapped GirlOption.
 */
package Callbacks;

public interface onClickCallback {
    void onClick(Object obj);
}
