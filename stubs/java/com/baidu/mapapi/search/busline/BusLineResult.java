// Stand-in for com.baidu.mapapi.search.busline.BusLineResult (Baidu search SDK).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Date;
import java.util.List;

/**
 * A bus line: company, name, service hours, stations and the steps between them.
 */
public class BusLineResult extends SearchResult {

    /** A station of the line. */
    public static class BusStation {
        /**
         * In the real SDK BusStation extends RouteNode; here it stands alone with its own uid,
         * title and location.
         */
        private String uid;
        private String title;
        private LatLng location;

        public BusStation(String uid, String title, LatLng location) {
            this.uid = uid;
            this.title = title;
            this.location = location;
        }

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    /** A stretch of the line with the points it passes. */
    public static class BusStep {
        /**
         * In the real SDK BusStep extends RouteStep; here it keeps only its way points.
         */
        private List<LatLng> wayPoints;

        public BusStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private String busCompany;
    private String busLineName;
    private Date startTime;
    private Date endTime;
    private List<BusStation> stations;
    private List<BusStep> steps;

    public BusLineResult(ERRORNO error) {
        super(error);
    }

    public BusLineResult(String busCompany, String busLineName, Date startTime, Date endTime,
                         List<BusStation> stations, List<BusStep> steps) {
        this.busCompany = busCompany;
        this.busLineName = busLineName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stations = stations;
        this.steps = steps;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public int describeContents() {
        return 0;
    }
}
