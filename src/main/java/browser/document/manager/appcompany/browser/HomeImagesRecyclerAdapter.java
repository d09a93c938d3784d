/*
 * Shows images from AVSResults items in a RecyclerView, loading each one with Glide. Tapping an
 * image hands that item's name and link to onFilterUrl on the BrowserFragment given to the
 * constructor.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import browser.document.manager.appcompany.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeImagesRecyclerAdapter extends RecyclerView.Adapter<HomeImagesRecyclerAdapter.ImagesViewHolder> {

    private Context context;
    private ArrayList<AVSResults> modelsArrayList;
    /**
     * Receives the image taps, so it must be non-null before any tap arrives.
     */
    private BrowserFragment browserFragment;

    public HomeImagesRecyclerAdapter(Context context, ArrayList<AVSResults> modelsArrayList, BrowserFragment browserFragment) {
        this.modelsArrayList = modelsArrayList;
        this.context = context;
        this.browserFragment = browserFragment;
    }

    @Override
    public ImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homeimages_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ImagesViewHolder holder, final int position) {
        // Glide loads the image asynchronously into the recycled ImageView.
        Glide.with(context).load(modelsArrayList.get(position).getImage()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time; it stays correct only while the list is not
                // changed after binding.
                browserFragment.onFilterUrl(modelsArrayList.get(position).getName(), modelsArrayList.get(position).getLink());
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelsArrayList.size();
    }

    public class ImagesViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.images);
        }
    }
}
