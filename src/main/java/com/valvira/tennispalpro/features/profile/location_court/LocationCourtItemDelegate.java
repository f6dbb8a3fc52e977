/*
 * Renders the CourtLocation entries of a mixed list as rows showing a capitalised name plus a
 * two-line address and contact text, and forwards row taps to an optional listener. The adapter
 * asks isForViewType which entries this delegate handles, then creates rows with
 * onCreateViewHolder and fills them in onBindViewHolder. capsFirst turns the name into title case.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.data.CourtLocation;

import java.util.List;

public class LocationCourtItemDelegate implements AdapterDelegate<List<?>> {

  private Activity activity;
  private LayoutInflater inflater;
  /**
   * May be null, as with the one-argument constructor; taps are then ignored.
   */
  ItemClickListener listener;

  public LocationCourtItemDelegate(Activity activity, ItemClickListener itemClickListener) {
    this(activity);
    this.listener = itemClickListener;
  }

  public LocationCourtItemDelegate(Activity activity) {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  @Override public boolean isForViewType(@NonNull List<?> items, int position) {
    return items.get(position) instanceof CourtLocation;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new ItemHolder(inflater.inflate(R.layout.itemview_location_court_result, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull List<?> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    ItemHolder itemHolder = (ItemHolder) holder;
    // The cast relies on isForViewType having accepted this position as a CourtLocation.
    CourtLocation courtLocation = (CourtLocation) items.get(position);

    itemHolder.name.setText(capsFirst(ApiUtils.replaceCharsFully(courtLocation.getName())));
    // A fee that parses to 0.0 gives Public: Yes and Fee: No, and any other value gives Public: No
    // and Fee: Yes; e.g. a fee of 0 shows "Public: Yes   Fee: No".
    itemHolder.address.setText(ApiUtils.replaceCharsFully(courtLocation.getStreet()+ ", " +
            courtLocation.getCity() + " " + courtLocation.getState() + " " + courtLocation.getZip() + "\n" +
            "Tel: " + courtLocation.getPhone() + "   Public: " + (Double.valueOf(courtLocation.getFee()) == 0.0 ? "Yes" : "No") + "   Fee: " + (Double.valueOf(courtLocation.getFee()) == 0.0 ? "No" : "Yes")));


  }

  /**
   * Lowercases the text, then uppercases the first letter of each space-separated word: "NEW
   * york" splits into new, an empty word and york, giving "New  York", with the double space kept
   * because empty words still get their separator. Trailing spaces are dropped, since split
   * discards trailing empty strings.
   */
  public String capsFirst(String str) {
    String[] words = str.toLowerCase().split(" ");

    StringBuilder ret = new StringBuilder();

    for(int i = 0; i < words.length; i++) {
      if(!words[i].isEmpty()) {
        ret.append(Character.toUpperCase(words[i].charAt(0)));
        ret.append(words[i].substring(1));
      }

      if(i < words.length - 1) {
        ret.append(' ');
      }
    }

    return ret.toString();
  }

  public class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txtLocationCourtName) public TextView name;
    @BindView(R.id.txtLocationCourtAddress) public TextView address;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is taken from getAdapterPosition at click time, which is
          // RecyclerView.NO_POSITION while the holder has none.
          if(listener != null)
          listener.onItemClicked(getAdapterPosition());
        }
      });
    }
  }

  interface ItemClickListener {
    void onItemClicked(int pos);
  }
}
