/*
 * Stand-in data for the map SDKs' place searches (MapABC PoiSearch, Baidu MKSearch): no place
 * service can be reached here, so a search for a name matches it against this one small list of
 * named places in Shenzhen with their points.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public final class NamedPlaces {
	/** A place: its name, address and point in degrees. */
	public static final class Place {
		public final String name;
		public final String address;
		public final double latitude;
		public final double longitude;

		Place(String name, String address, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	private static final Place[] PLACES = {
			new Place("深圳大学", "南山区南海大道3688号", 22.5333, 113.9361),
			new Place("深圳北站", "龙华区致远中路", 22.6094, 114.0293),
			new Place("深圳湾公园", "南山区滨海大道", 22.5120, 113.9500),
			new Place("市民中心", "福田区福中三路", 22.5431, 114.0579),
			new Place("世界之窗", "南山区深南大道9037号", 22.5364, 113.9738),
			new Place("福田站", "福田区益田路", 22.5367, 114.0560),
			new Place("罗湖口岸", "罗湖区人民南路", 22.5322, 114.1137),
			new Place("华强北", "福田区华强北路", 22.5473, 114.0866),
			new Place("莲花山公园", "福田区红荔路6030号", 22.5542, 114.0590) };

	private NamedPlaces() {
	}

	/** The places whose name holds the word (none for an empty word). */
	public static List<Place> find(String word) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : PLACES) {
			if (word != null && word.trim().length() > 0 && p.name.contains(word.trim())) {
				found.add(p);
			}
		}
		return found;
	}
}
