/*
 * Pairs a city id with a city name, both held as String values.
 */
package dy.mvvm.data

data class RecommendAddressData(
    val cityId: String,
    val cityName: String
)
