/*
 * Gson maps the answer's weather0 object into the nested Weather. An answer without weather0
 * leaves getWeather0 returning null.
 */
package tsou.lib.bean;

/**
 * Today's weather. The logo names a raw resource.
 */
public class WeatherJsonBean {
    private Weather weather0;

    public Weather getWeather0() {
        return weather0;
    }

    public static class Weather {
        private String status;
        private String logo;

        public String getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }
    }
}
