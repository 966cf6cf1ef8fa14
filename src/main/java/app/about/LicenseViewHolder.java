package app.about;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calneto.selnonor.R;

import app.favourites.FavouritesAdapter;

/**
 * Row holder for the license list; clicks go to the adapter's owner fragment.
 */
public final class LicenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView copyright;
    public final TextView licenseName;
    public final TextView licenseTerm;
    public final FavouritesAdapter adapter;

    public LicenseViewHolder(FavouritesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.licenseName = (TextView) itemView.findViewById(R.id.aboutLicenseNameId);
        this.licenseTerm = (TextView) itemView.findViewById(R.id.aboutLicenseTermId);
        this.copyright = (TextView) itemView.findViewById(R.id.aboutCopyrightId);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CopyrightFragment rider = (CopyrightFragment) this.adapter.owner;
        if (rider != null) {
            int adapterPosition = getAdapterPosition();
        }
    }
}
