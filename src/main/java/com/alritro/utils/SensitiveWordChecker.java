package com.alritro.utils;

/**
 * Checks comments and nicknames against a built-in list of banned words.
 */
public class SensitiveWordChecker {

    private static final String[] WORDS = {
            "法轮功", "台独", "藏独", "疆独", "赌博", "博彩", "色情", "裸聊", "约炮", "毒品", "冰毒", "海洛因",
            "枪支", "代开发票", "傻逼", "操你妈", "草泥马", "贱人"
    };

    /**
     * True when text contains any listed word; blank text contains none.
     */
    public static boolean containsSensitiveWord(String text) {
        for (String word : WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
