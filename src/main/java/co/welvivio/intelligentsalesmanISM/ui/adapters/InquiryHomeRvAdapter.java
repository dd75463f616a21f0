/*
 * Binds pipeline stages to row_inquiryhome rows and appends one extra row for the total, so the
 * item count is always one more than the list size. Stage rows pass their model to the
 * ClickListener when clicked, and the total row has no click handler. The list and total are kept
 * as passed in, so new data needs a new adapter or a notify call on this one.
 */
package co.welvivio.intelligentsalesmanISM.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.InquiryHomeDataModel;

import java.util.ArrayList;

/** One row per pipeline stage with its count, then a closing row with the total count. */
public class InquiryHomeRvAdapter extends RecyclerView.Adapter<InquiryHomeRvAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<InquiryHomeDataModel> dataModels;
    private final String totalCnt;
    private final ClickListener clickListener;

    public interface ClickListener {
        void mClick(View view, InquiryHomeDataModel model);
    }

    public InquiryHomeRvAdapter(Context context, ArrayList<InquiryHomeDataModel> dataModels, String totalCnt,
                                ClickListener clickListener) {
        this.context = context;
        this.dataModels = dataModels;
        this.totalCnt = totalCnt;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_inquiryhome, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index one past the last stage is the total row. With three stages, position 3 is the
        // total; with none, position 0 is the only row.
        if (position == dataModels.size()) {
            holder.tv_stage.setText("Total");
            holder.tv_count.setText(totalCnt);
            // Cleared because a recycled holder may still carry a stage row's listener, which
            // would otherwise fire with that stage's model.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Declared final so that the anonymous listener can capture this row's model.
        final InquiryHomeDataModel model = dataModels.get(position);
        holder.tv_stage.setText(model.getStageName());
        holder.tv_count.setText(model.getInqCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.mClick(view, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModels.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stage, tv_count;

        ViewHolder(View itemView) {
            super(itemView);
            tv_stage = itemView.findViewById(R.id.tv_stage);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
