package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrilor.ca.util.AppHelper;

import java.util.List;
import java.util.Map;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenter center;
    private final int tab;

    UserCenterItemClickListener(UserCenter center, int tab) {
        this.center = center;
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tab 8 and tabs below 3 do nothing on click; the other tabs open a detail view.
        if(this.tab != 8) {
            if(this.tab >= 3) {
                // The row map is taken from this tab's list at the tapped position.
                Map item = (Map)((List)this.center.dataLists.get(this.tab)).get(position);
                String objectId = "";
                String category = "";
                // Each tab reads its id and category from different keys. Tabs 7 and 9 use the
                // fixed categories 4 and 10.
                switch(this.tab) {
                    case 3:
                        objectId = item.get("f_objid").toString();
                        category = item.get("f_cat").toString();
                        break;
                    case 4:
                        objectId = item.get("id").toString();
                        category = item.get("p_cat").toString();
                        break;
                    case 5:
                        objectId = item.get("id").toString();
                        category = item.get("p_cat").toString();
                        break;
                    case 6:
                        objectId = item.get("id").toString();
                        category = item.get("p_cat").toString();
                        break;
                    case 7:
                        objectId = item.get("u_toid").toString();
                        category = "4";
                        break;
                    case 8:
                    default:
                        break;
                    case 9:
                        objectId = item.get("id").toString();
                        category = "10";
                }

                // A tab with no case leaves objectId empty, so nothing is opened.
                if(objectId.length() > 0) {
                    AppHelper.openNewsDetail(this.center.getApplication(), category, objectId);
                }

            }
        }
    }
}
