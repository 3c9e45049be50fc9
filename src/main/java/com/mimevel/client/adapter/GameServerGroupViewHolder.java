/*
 * Caches a group header's title view and the layout whose background color marks the group.
 */
package com.mimevel.client.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class GameServerGroupViewHolder {
       TextView titleView;
       public LinearLayout layout;
       final GameServerAdapter adapter;

       GameServerGroupViewHolder(GameServerAdapter adapter) {
           this.adapter = adapter;
       }
      
}
