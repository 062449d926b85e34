package org.ixnotec.ojo.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.ixnotec.ojo.MainActivity;
import org.ixnotec.ojo.R;
import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the stand-ins, then the app as Android starts it (Host), in Robolectric. It waits
 * for the first answers, prints what the main screen shows and writes target/start.png. It plays
 * and clicks nothing. Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Host host = Host.start();
        MainActivity activity = host.activity();
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        Field addLink = MainActivity.class.getDeclaredField("addLink");
        addLink.setAccessible(true);
        Host.idleUntil(() -> !viewModel.getmArrAuthors().isEmpty(), 20000);
        Host.idleUntil(() -> activity.findViewById(R.id.addImg).getVisibility() == View.VISIBLE, 20000);

        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter stations = list.getAdapter();
        for (int i = 0; i < stations.getCount(); i++) {
            View row = stations.getView(i, null, list);
            System.out.println("station " + i + ": " + ((TextView) row.findViewById(R.id.station_name)).getText());
        }
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            System.out.println("tab " + i + ": " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (selected)" : ""));
        }
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        System.out.println("player panel: " + panel.getPanelState() + ", height " + panel.getPanelHeight());
        System.out.println("authors loaded: " + viewModel.getmArrAuthors().size());
        System.out.println("ad link: " + addLink.get(activity));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        StandIn.stop();
        Host.finish();
    }
}
