/*
 * Checks the FAQ list. It holds seven entries and shows the expected answers for the fifth and
 * sixth. The fifth row's answer opens on a question click and closes on a dropdown click, and the
 * back icon finishes the screen.
 */
package com.TalriVan.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TalriVan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    private static View row(RecyclerView list, int position) {
        // Scrolls the row into view and lets layout run, because findViewHolderForAdapterPosition
        // only returns holders that are laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void sevenQuestionsExpandAndCollapseOnQuestionOrArrow() {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewFormula);
        assertEquals(7, list.getAdapter().getItemCount());

        View fifth = row(list, 4);
        assertEquals(activity.getString(R.string.Q5), ((TextView) fifth.findViewById(R.id.textViewMonth)).getText().toString());
        // From API 30 on, answers 5 and 6 are the _11 ones.
        assertEquals(activity.getString(R.string.A5_11), ((TextView) fifth.findViewById(R.id.textfaq)).getText().toString());
        assertEquals(activity.getString(R.string.A6_11), ((TextView) row(list, 5).findViewById(R.id.textfaq)).getText().toString());
        assertEquals(View.GONE, fifth.findViewById(R.id.expandableLayout).getVisibility());

        // The row is fetched again after each click, since rebinding may give this position a
        // different view.
        fifth.findViewById(R.id.textViewMonth).performClick();
        fifth = row(list, 4);
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.expandableLayout).getVisibility());
        // When open, the row shows the up arrow and hides the down arrow; when closed, the two
        // swap.
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.up_arrow).getVisibility());
        assertEquals(View.GONE, fifth.findViewById(R.id.down_arrow).getVisibility());

        fifth.findViewById(R.id.rl_dropdown).performClick();
        fifth = row(list, 4);
        assertEquals(View.GONE, fifth.findViewById(R.id.expandableLayout).getVisibility());
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.down_arrow).getVisibility());

        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
