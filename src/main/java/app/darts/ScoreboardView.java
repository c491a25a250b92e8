/*
 * Updates a scoreboard's views from player state: the per-turn dart icons and, in checkout modes,
 * the hit markers for segments 15 to 20 and 25. updateCheckoutRows hands each of those seven
 * segments, with its hit count and the player's colour, to showSegmentHits, which looks the views
 * up in tableLayout by ids that PlayerPanel supplies. The TextView fields are public and are not
 * assigned anywhere in this class.
 */
package app.darts;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import it.mic.freccette.R;
import player.PlayerPanel;

public class ScoreboardView {
    public TextView scoreText;
    public TextView statusText;
    public TextView dartsText;
    public TextView averageText;
    public TextView legsText;
    public TextView setsText;
    public TextView checkoutText;
    public TextView nineDartText;
    public ImageView dart1Icon;
    public ImageView dart2Icon;
    public ImageView dart3Icon;
    public TableLayout tableLayout;
    public ImageView turnIconA;

    /**
     * Draws one segment row in two steps: an icon showing 1, 2 or 3 darts, then up to three dart
     * slots coloured by hit count. Example: hits 2 with colour c shows the two-dart icon, colours
     * slots 1 and 2 with c and leaves slot 3 grey. A count of 4 clears the icon yet colours all
     * three slots, and a negative count clears the icon and greys all three.
     */
    private void showSegmentHits(int segment, int hits, int color) {
        int iconId = PlayerPanel.getSegmentViewId(segment);
        switch (hits) {
            case 0:
                ((ImageView) tableLayout.findViewById(iconId)).setImageDrawable(null);
                break;
            case 1:
                ((ImageView) tableLayout.findViewById(iconId)).setImageResource(R.drawable.onedart);
                break;
            case 2:
                ((ImageView) tableLayout.findViewById(iconId)).setImageResource(R.drawable.twodarts);
                break;
            case 3:
                ((ImageView) tableLayout.findViewById(iconId)).setImageResource(R.drawable.threedarts);
                break;
            default:
                ((ImageView) tableLayout.findViewById(iconId)).setImageDrawable(null);
                break;
        }

        for (int i = 1; i <= 3; i++) {
            int dartId = PlayerPanel.getDartViewId(segment, i);
            // Slots whose id is 0 or below are skipped, so findViewById is only called with a
            // positive id.
            if (dartId > 0) {
                if (i <= hits) {
                    tableLayout.findViewById(dartId).setBackgroundColor(color);
                } else {
                    tableLayout.findViewById(dartId).setBackgroundColor(PlayerPanel.GREY_COLOR);
                }
            }
        }
    }

    /**
     * The hit fields come from CheckoutPlayerStats, which MatchSnapshot fills from the panel's
     * segmentHits map for the same seven keys.
     */
    public void updateCheckoutRows(CheckoutPlayerStats playerStats) {
        showSegmentHits(15, playerStats.hits15, playerStats.color);
        showSegmentHits(16, playerStats.hits16, playerStats.color);
        showSegmentHits(17, playerStats.hits17, playerStats.color);
        showSegmentHits(18, playerStats.hits18, playerStats.color);
        showSegmentHits(19, playerStats.hits19, playerStats.color);
        showSegmentHits(20, playerStats.hits20, playerStats.color);
        showSegmentHits(25, playerStats.hits25, playerStats.color);
    }

    /**
     * n darts thrown clear the first n icons: 0 highlights all three, 1 clears only dart1Icon, and
     * 3, negative or any larger value clears all three.
     */
    public void showDartsThrown(int dartsThrown) {
        switch (dartsThrown) {
            case 0:
                dart1Icon.setBackgroundColor(Color.YELLOW);
                dart2Icon.setBackgroundColor(Color.YELLOW);
                dart3Icon.setBackgroundColor(Color.YELLOW);
                break;
            case 1:
                dart1Icon.setBackgroundColor(Color.TRANSPARENT);
                dart2Icon.setBackgroundColor(Color.YELLOW);
                dart3Icon.setBackgroundColor(Color.YELLOW);
                break;
            case 2:
                dart1Icon.setBackgroundColor(Color.TRANSPARENT);
                dart2Icon.setBackgroundColor(Color.TRANSPARENT);
                dart3Icon.setBackgroundColor(Color.YELLOW);
                break;
            case 3:
                dart1Icon.setBackgroundColor(Color.TRANSPARENT);
                dart2Icon.setBackgroundColor(Color.TRANSPARENT);
                dart3Icon.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                dart1Icon.setBackgroundColor(Color.TRANSPARENT);
                dart2Icon.setBackgroundColor(Color.TRANSPARENT);
                dart3Icon.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }
}
