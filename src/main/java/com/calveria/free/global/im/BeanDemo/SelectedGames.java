/*
 * Holds a lucky key and a list of SelectedGame entries; the setter and getter share one list
 * reference, so outside edits to that list show here.
 */
package com.calveria.free.global.im.BeanDemo;

import java.util.List;

public class SelectedGames {

    private String luckyKey;
    private List<SelectedGame> selectedGames;

    public String getLuckyKey() {
        return luckyKey;
    }

    public List<SelectedGame> getSelectedGames() {
        return selectedGames;
    }

    public void setLuckyKey(String mLuckyKey) {
        this.luckyKey = mLuckyKey;
    }

    public void setSelectedGames(List<SelectedGame> selectedGames) {
        this.selectedGames = selectedGames;
    }
}
