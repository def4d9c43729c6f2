/*
 * A one-method callback that is handed a position to open.
 */
package com.mivorio.dev623845.app677402;

public interface PhotoSelectionListener {
    void openPhoto(int position);
}
