/*
 * Opens the rating prompt through RatingTest, then opens the feedback screen twice, submitting
 * first a blank text and then a padded one, and checks what reached /Log/game_grade. Afterwards,
 * tapping "#1" must finish the rating screen.
 */
package com.belviLor;

import android.widget.EditText;

import com.belviLor.uinterfacenovaccumulate.AdviceActNovOnlineAccumulate;
import com.belviLor.uinterfacenovaccumulate.EvaluateActNovOnlineAccumulate;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import example.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MORE ADVICE on the rating prompt: the feedback screen; then the prompt's close. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    @Test
    public void feedbackIsSentUnlessBlankAndTheRatingCloses() throws Exception {
        GameHost host = RatingTest.openRating();
        EvaluateActNovOnlineAccumulate rating = (EvaluateActNovOnlineAccumulate) host.screen();
        // "   " is blank and must not be sent. " More cars, please " is sent trimmed to "More
        // cars, please".
        String[] texts = {"   ", " More cars, please "};
        for (String text : texts) {
            assertTrue(host.tap("MORE ADVICE"));
            host.settle(500);
            AdviceActNovOnlineAccumulate advice = (AdviceActNovOnlineAccumulate) host.screen();
            RatingTest.find(advice.getWindow().getDecorView(), EditText.class).setText(text);
            assertTrue(host.tap("SUBMIT"));
            host.settle(1000);
            // The feedback screen finishes after SUBMIT whether or not anything was sent.
            assertTrue(advice.isFinishing());
        }
        // There is only one upload across both submits, and it carries the trimmed text.
        assertEquals(1, AdServer.received("/Log/game_grade").size());
        assertEquals("More cars, please",
                new JSONArray(AdServer.received("/Log/game_grade").get(0)).getJSONObject(0).getString("msg_advice"));

        assertTrue(host.tap("#1"));
        assertTrue(rating.isFinishing());
    }
}
