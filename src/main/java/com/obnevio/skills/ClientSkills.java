/*
 * Holds the client-side copy of six skills' levels, experience and next-level thresholds. A sync
 * packet replaces these values wholesale through apply, and the skills screen reads them through
 * snapshot on every render. The arrays are static and shared. apply reassigns them rather than
 * editing them in place, so a snapshot taken earlier keeps the old values.
 */
package com.obnevio.skills;

import java.util.Arrays;

public final class ClientSkills {
    private static final String[] NAMES = {
            "Бой", "Стрельба", "Шахтёрство", "Лесорубство", "Земледелие", "Защита"
    };

    private static int[] levels = new int[NAMES.length];
    private static int[] xp = new int[NAMES.length];
    /**
     * Until the first apply, every threshold is 80, while levels and xp start at zero.
     */
    private static int[] next = {80, 80, 80, 80, 80, 80};

    private ClientSkills() {
    }

    public static void apply(int[] newLevels, int[] newXp, int[] newNext) {
        levels = normalize(newLevels);
        xp = normalize(newXp);
        next = normalize(newNext);

        // normalize has already turned negatives into 0, so this step only lifts zero thresholds
        // to 1, leaving next at least 1.
        for (int i = 0; i < next.length; i++) {
            if (next[i] <= 0) {
                next[i] = 1;
            }
        }
    }

    public static int getLevel(int index) {
        return index >= 0 && index < levels.length ? levels[index] : 0;
    }

    public static SkillView[] snapshot() {
        SkillView[] views = new SkillView[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            views[i] = new SkillView(NAMES[i], levels[i], xp[i], next[i]);
        }
        return views;
    }

    /**
     * Result always has NAMES.length entries: null counts as empty, short input is zero-padded,
     * long input is cut, and negatives become 0; e.g. {5, -3} gives {5, 0, 0, 0, 0, 0}.
     */
    private static int[] normalize(int[] source) {
        int[] target = Arrays.copyOf(source == null ? new int[0] : source, NAMES.length);
        for (int i = 0; i < target.length; i++) {
            target[i] = Math.max(0, target[i]);
        }
        return target;
    }

    public record SkillView(String name, int level, int xp, int next) {
    }
}
