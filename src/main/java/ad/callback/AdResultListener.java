/*
 * Callback interface that hands a single result string to its listener.
 */
package ad.callback;

public interface AdResultListener {
    void onResult(String results) ;
}
