/*
 * Supplies the Context for swipe resources and receives swiped row positions.
 */
package app.contacts;

import android.content.Context;

public interface SwipeListener {
    Context getContext();
    void onItemSwiped(int position);
}
