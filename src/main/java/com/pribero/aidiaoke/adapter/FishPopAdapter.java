/*
 * A popup list of filter choices. The caller first stores the currently chosen name and a type
 * code with setCkName. Each row then compares its name against that choice to pick highlight
 * colors. A click reports the tapped entity together with that stored type code to the registered
 * listener.
 */
package com.pribero.aidiaoke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.fishing.FishScreenEntity;

public class FishPopAdapter extends SimplePositionAdapter<FishScreenEntity> {
    /**
     * Name of the selected entry. It must be set through setCkName before any row binds, because
     * getView calls equals on it.
     */
    private String ckName;
    /**
     * Type code stored with the selection and passed back on every click, whichever row was
     * tapped.
     */
    private int stType;
    public FishPopAdapter(Context mContext) {
        super(mContext, R.layout.item_fish_popview);
    }

    private FishScreenListener listener;

    public void setFishScreenListener(FishScreenListener listener){
        this.listener=listener;
    }
    @Override
    public void getView(ViewHolder holder, final FishScreenEntity item, int position) {
        TextView tx=holder.getView(R.id.item_fish_pop_tx);
        tx.setText(""+item.getName());
        if(ckName.equals(item.getName())){
            tx.setBackgroundColor(context.getResources().getColor(R.color.item_divider));
            tx.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }else {
            tx.setBackgroundColor(context.getResources().getColor(R.color.white));
            tx.setTextColor(context.getResources().getColor(R.color.black));
        }
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is registered.
                if(listener!=null)
                    listener.selector(item,stType);
            }
        });
    }

    public interface FishScreenListener{
         void selector(FishScreenEntity item,int position);

    }

    public void setCkName(String name,int position){
        this.ckName=name;
        this.stType=position;
    }

}
