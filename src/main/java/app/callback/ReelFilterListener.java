package app.callback;

/**
 * A film chosen in the camera's film list, by its position in FilterPresets.
 */
public interface ReelFilterListener {
    /**
     * ReelFilterPopup passes this listener on to HomeFilterAdapter.
     */
    void onSelect(int position);
}
