/*
 * Lists help questions and answers, rendering each CMSResponse as a "Q: " title and an "A: " body,
 * with HTML markup flattened to text by stripHtml. The list is held by reference with no copy, so
 * the owner updates it in place and then notifies the adapter.
 */
package com.solvimex.mbp.help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.event.response.CMSResponse;
import com.solvimex.mbp.R;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

  private Context context;
  private List<CMSResponse> items;

  public HelpAdapter(Context context, List<CMSResponse> items) {
    this.context = context;
    this.items = items;
  }

  @Override public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new HelpViewHolder(
        LayoutInflater.from(context).inflate(R.layout.list_help, parent, false));
  }

  @Override public void onBindViewHolder(HelpViewHolder holder, final int position) {
    CMSResponse cmsResponse = items.get(position);
    holder.titleView.setText("Q: " + cmsResponse.getTitle());
    holder.contentView.setText("A: " + stripHtml(cmsResponse.getContent()));
  }

  @Override public int getItemCount() {
    // A null list is treated as empty.
    return items == null ? 0 : items.size();
  }

  /**
   * Order matters: <p ...> tags with attributes and all <br> variants become CRLF before the
   * catch-all removes every other tag, including a bare <p>. For example, "<p
   * class=x>Hi<br/>there</p>" gives "\r\nHi\r\nthere". html must not be null.
   */
  public static String stripHtml(String html) {
    String stripValue = html.replaceAll("<p .*?>", "\r\n");
    stripValue = stripValue.replaceAll("<br\\s*/?>", "\r\n");
    stripValue = stripValue.replaceAll("\\<.*?>", "");
    // The dot matches any single character, so both &ldquo; and &rdquo; become a plain quote.
    stripValue = stripValue.replaceAll("&.dquo;", "\"");
    stripValue = stripValue.replaceAll("&nbsp;", " ");
    return stripValue;
  }

  static class HelpViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView contentView;

    public HelpViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tv_title);
      contentView = (TextView) itemView.findViewById(R.id.tv_content);
    }
  }
}
