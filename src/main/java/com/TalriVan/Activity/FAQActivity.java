/*
 * Shows a fixed list of seven question-and-answer pairs, taken from string resources, in a
 * RecyclerView whose rows can be expanded or collapsed. initData must run before initRecyclerView,
 * because the adapter keeps the list reference it is given. The expanded state is stored in each
 * FAQ_model, not in the views. A tap on a row's question or dropdown area flips that flag and
 * rebinds the row, and onBindViewHolder then shows or hides the answer and arrows from the flag.
 * On SDK levels above Q, answers 5 and 6 use different strings.
 */
package com.TalriVan.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TalriVan.Model.FAQ_model;
import com.TalriVan.R;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter reads, so model changes made through the adapter
     * show up here as well.
     */
    List<FAQ_model> faqList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqactivity);
        changeColor(R.color.bg);
        findViewById(R.id.back_icon).setOnClickListener(v-> onBackPressed());
        recyclerView = findViewById(R.id.recyclerViewFormula);

        // The order matters: the adapter must receive a list that has already been filled.
        initData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FAQAdapter adapter = new FAQAdapter(faqList);
        recyclerView.setAdapter(adapter);
    }

    private void initData()
    {
        faqList = new ArrayList<>();

        // The order in which items are added is the order in which they are shown.
        faqList.add(new FAQ_model(getString(R.string.Q1), getString(R.string.A1)));
        faqList.add(new FAQ_model(getString(R.string.Q2), getString(R.string.A2)));
        faqList.add(new FAQ_model(getString(R.string.Q3), getString(R.string.A3)));
        faqList.add(new FAQ_model(getString(R.string.Q4), getString(R.string.A4)));
        // Above Q means API 30 and later, which get the _11 versions of answers 5 and 6. Questions
        // 5 and 6 keep the same text either way.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            faqList.add(new FAQ_model(getString(R.string.Q5), getString(R.string.A5_11)));
            faqList.add(new FAQ_model(getString(R.string.Q6), getString(R.string.A6_11)));
        }
        else
        {
            faqList.add(new FAQ_model(getString(R.string.Q5), getString(R.string.A5)));
            faqList.add(new FAQ_model(getString(R.string.Q6), getString(R.string.A6)));
        }
        faqList.add(new FAQ_model(getString(R.string.Q7), getString(R.string.A7)));
    }

    /**
     * This is an inner (non-static) class so its holders can call notifyItemChanged on it. It
     * keeps its own reference to the list it was given.
     */
    public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

        List<FAQ_model> faqList;

        public FAQAdapter(List<FAQ_model> faqList) {
            this.faqList = faqList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FAQ_model faq = faqList.get(position);
            holder.textViewQuestion.setText(faq.getQuestion());
            holder.textViewAnswer.setText(faq.getAnswer());
            // All three views are set on every bind because holders are reused. A recycled holder
            // would otherwise keep the arrow or answer visibility of an earlier row. When
            // expanded, the answer and up arrow show and the down arrow hides.
            boolean isExpanded = faq.isExpanded();
            holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            holder.down.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            holder.up.setVisibility(!isExpanded ? View.GONE : View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            return faqList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewQuestion, textViewAnswer;
            LinearLayout linearLayout;
            ConstraintLayout expandableLayout;
            ImageView up,down;
            CardView cardView;
            RelativeLayout layout;
            public ViewHolder(View itemView) {
                super(itemView);
                textViewQuestion = itemView.findViewById(R.id.textViewMonth);
                textViewAnswer = itemView.findViewById(R.id.textfaq);
                expandableLayout = itemView.findViewById(R.id.expandableLayout);
                linearLayout = itemView.findViewById(R.id.parent_layout);
                down = itemView.findViewById(R.id.down_arrow);
                up = itemView.findViewById(R.id.up_arrow);
                cardView = itemView.findViewById(R.id.cardview_faq);
                layout = itemView.findViewById(R.id.rl_dropdown);
                // The listeners are attached once when the holder is created, not on each bind,
                // which is why they look up the item through the adapter position.
                textViewQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because the holder may since have
                        // been bound to another item; a tap while it is NO_POSITION, during a
                        // pending layout change, is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        FAQ_model faq = faqList.get(getAdapterPosition());
                        faq.setExpanded(!faq.isExpanded());
                        // This rebinds only this row. Other rows keep their own flags, so several
                        // answers can be open at the same time.
                        notifyItemChanged(getAdapterPosition());
                    }
                });
                // The dropdown area toggles the same flag as the question text, so tapping either
                // one opens or closes the row.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        FAQ_model faq = faqList.get(getAdapterPosition());
                        faq.setExpanded(!faq.isExpanded());
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * From API 23 the status bar gets dark icons and the given color; this replaces any other
     * system UI flags on the window.
     */
    public void changeColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }
}
