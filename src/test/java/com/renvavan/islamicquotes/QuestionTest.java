/*
 * Plain JUnit test, with no Android runtime, of Question.extractComment across different brace
 * orders and missing braces.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuestionTest {

    @Test
    public void extractCommentTakesTheTextBetweenTheFirstBraceAndTheNextClosingOne() {
        Question question = new Question();
        assertEquals("note", question.extractComment("a {note} b {other}"));
        // A closing brace before the first opening one is skipped; a brace with no partner yields
        // "no comment".
        assertEquals("c", question.extractComment("a}b{c}d"));
        assertEquals("", question.extractComment("{}"));
        assertEquals("x}y{z", question.extractComment("x}y{z"));
        assertEquals("no comment", question.extractComment("a {b"));
        assertEquals("no comment", question.extractComment("a b}"));
    }
}
