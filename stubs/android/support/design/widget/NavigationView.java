/*
 * Stand-in for the design library's NavigationView, which the registry here does not serve: a
 * vertical list of the titles of the menu that its app:menu attribute names; a tap on a title
 * calls the listener with that MenuItem.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        Menu menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu"))
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
        }

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(18);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The return value is ignored; in the design library true marks the item as
                    // selected.
                    if (listener != null)
                        listener.onNavigationItemSelected(item);
                }
            });
            addView(title);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }
}
