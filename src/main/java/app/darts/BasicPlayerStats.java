package app.darts;

import player.PlayerPanel;

/**
 * A player's state in the X01 modes. extraStat1..extraStat14 hold PlayerPanel's turn bands
 * count180..count50, in that order.
 */
public class BasicPlayerStats extends PlayerStats {
    public int extraStat1, extraStat2, extraStat3, extraStat4, extraStat5, extraStat6, extraStat7;
    public int extraStat8, extraStat9, extraStat10, extraStat11, extraStat12, extraStat13, extraStat14;
    public String averageText, dart1Text, dart2Text, dart3Text;

    @Override
    public void restore(PlayerPanel panel) {
        super.restore(panel);
        panel.legPoints = pointsInLeg;
        panel.firstNineScore = nineDarterPoints;
        panel.firstNineDarts = nineDarterDarts;
        panel.bestTurn = bestCheckout;
        panel.turnScoreSum = totalCheckouts;
        panel.count100Plus = checkouts100Plus;
        panel.count90s = checkouts90Plus;
        panel.count80s = checkouts80Plus;
        panel.count70s = checkouts70Plus;
        panel.count60s = checkouts60Plus;
        panel.count50s = checkouts50Plus;
        panel.count180 = extraStat1;
        panel.count170 = extraStat2;
        panel.count160 = extraStat3;
        panel.count150 = extraStat4;
        panel.count140 = extraStat5;
        panel.count130 = extraStat6;
        panel.count120 = extraStat7;
        panel.count110 = extraStat8;
        panel.count100 = extraStat9;
        panel.count90 = extraStat10;
        panel.count80 = extraStat11;
        panel.count70 = extraStat12;
        panel.count60 = extraStat13;
        panel.count50 = extraStat14;
        // Texts are null after a resume, which leaves the views empty
        panel.averageView.setText(averageText);
        panel.dart1Text.setText(dart1Text);
        panel.dart2Text.setText(dart2Text);
        panel.dart3Text.setText(dart3Text);
    }
}
