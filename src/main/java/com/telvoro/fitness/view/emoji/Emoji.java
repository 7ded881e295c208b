package com.telvoro.fitness.view.emoji;

/**
 * One emoji of the FaceFragment grid; its content is the text inserted into the input.
 */
public class Emoji {

    private final String content;

    Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
