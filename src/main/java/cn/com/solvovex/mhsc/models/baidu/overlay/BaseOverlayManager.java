/*
 * Keeps the overlays a subclass draws on a Baidu map in step with the options that subclass
 * builds. redraw removes whatever was drawn before, asks buildOptions for a fresh list and adds
 * each entry to the map. It stores the returned Overlay handles in the same order as the options.
 * clearOverlays undoes this, and zoomToFit frames the drawn markers. Each public method does
 * nothing when the map is null.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础覆盖物管理器
 */
public abstract class BaseOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap map = null;
    private List<OverlayOptions> pendingOptions = null;

    /**
     * Holds the handles returned by the map, index-aligned with the options they came from, so a
     * subclass can map a click back to its option by index.
     */
    List<Overlay> overlays = null;

    public BaseOverlayManager(BaiduMap baiduMap) {
        this.map = baiduMap;

        if (pendingOptions == null) {
            pendingOptions = new ArrayList<OverlayOptions>();
        }

        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 生成覆盖物参数
     *
     * @return 覆盖物参数List对象, 不能包含null
     */
    public abstract List<OverlayOptions> buildOptions();

    /**
     * 重新绘制覆盖
     */
    public final void redraw() {
        if (map == null)
            return;
        clearOverlays();

        if (buildOptions() != null)
            pendingOptions.addAll(buildOptions());

        for (OverlayOptions opt : pendingOptions) {
            overlays.add(map.addOverlay(opt));
        }

    }

    /**
     * 删除已画覆盖
     */
    public final void clearOverlays() {
        if (map == null)
            return;
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        pendingOptions.clear();
        overlays.clear();
    }


    /**
     * 缩放地图,使所有Overlay都在合适的视野内
     * <p>
     * 注： 该方法只对Marker类型的overlay有效
     * </p>
     */
    public void zoomToFit() {
        if (map == null)
            return;
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            // Non-marker overlays, such as polylines, add no points to the bounds.
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }


}
