// Stand-in for DuoMenuView of DuoNavigationDrawer (nl.psdcompany, not served): the drawer's menu,
// a header (title, sub-title), the options from its adapter and a footer button, built in code
// with the ids duo_view_header_text_title, duo_view_header_text_sub_title and duo_view_footer_text
// of the app's package. Clicks go to onHeaderClicked, onOptionClicked(position, item) and
// onFooterClicked.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class DuoMenuView extends LinearLayout {

    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }

    private final ListView options;
    private OnMenuClickListener listener;

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF303F9F);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setId(id("duo_view_header_text_title"));
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        TextView subTitle = new TextView(context);
        subTitle.setId(id("duo_view_header_text_sub_title"));
        subTitle.setTextColor(Color.WHITE);
        header.addView(title);
        header.addView(subTitle);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClicked();
                }
            }
        });
        addView(header);

        options = new ListView(context);
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onOptionClicked(position, parent.getAdapter().getItem(position));
                }
            }
        });
        addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        Button footer = new Button(context);
        footer.setId(id("duo_view_footer_text"));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFooterClicked();
                }
            }
        });
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        options.setAdapter(adapter);
    }
}
