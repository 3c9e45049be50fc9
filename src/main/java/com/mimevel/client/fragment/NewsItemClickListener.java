/*
 * On a tap, looks up the news item in the fragment's loaded list and requests its detail by id.
 */
package com.mimevel.client.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mimevel.client.bean.GameNews;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

      final GameNewsFragment owner;

      NewsItemClickListener(GameNewsFragment owner){
          this.owner = owner;
      }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter's item id, not the raw position, is the index into gameNews.news.
        final int pos = (int) parent.getAdapter().getItemId(position);
        GameNews item = owner.gameNews.news.get(pos);
        owner.loadDetail(item.id);
    }
}
