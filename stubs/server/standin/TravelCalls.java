package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.state;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * The stand-in's calls for the travel screens: bus, flight and hotel search from the "travel" seed
 * (cities, trips with their seats, flights, hotels); blocking, which holds a booking with the fare
 * computed here; payment from the wallet or a recorded gateway payment; booking, which fails when
 * the seats or rooms went to another booking meanwhile or the fare is not paid; tickets; the
 * booking records the app saves and the trips listed from them; refunds of what a failed booking
 * was paid. Travel answers come in the envelope utils/Util reads: ResponseStatus, Message,
 * BookingStatus ("3" booked, "4" failed, "1" held).
 */
final class TravelCalls {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private TravelCalls() {}

    static void register() {
        route("/api/bus/get_cities", call -> travel().getJSONArray("cities"));
        route("/api/bus/get_available_buses", TravelCalls::buses);
        route("/api/bus/get_bus_seats", TravelCalls::seatMap);
        route("/api/bus/block_ticket", call -> block(call, TravelCalls::blockBus));
        route("/api/bus/book_ticket", call -> book(call, "Bus"));
        route("/api/bus/ticket_details", TravelCalls::busTicket);
        route("/api/flight/get_domestic_flights", TravelCalls::flights);
        route("/api/flight/block_ticket", call -> block(call, TravelCalls::blockFlight));
        route("/api/flight/book_ticket", call -> book(call, "Flight"));
        route("/api/flight/ticket_details", TravelCalls::flightTicket);
        route("/api/hotel/get_hotels", TravelCalls::hotels);
        route("/api/hotel/block", call -> block(call, TravelCalls::blockHotel));
        route("/api/hotel/book", call -> book(call, "Hotel"));
        route("/api/hotel/booking_details", TravelCalls::hotelTicket);
        route("/api/payment/update_payment_details", TravelCalls::updatePayment);
        route("/account/WalletDeduction", TravelCalls::walletPay);
        route("/Account/walletrefund", TravelCalls::walletRefund);
        route("/account/BookingDetails", TravelCalls::saveRecord);
        route("/api/trips/get_trips", TravelCalls::trips);
    }

    private static JSONObject travel() throws Exception {
        return state.data.getJSONObject("travel");
    }

    private static JSONObject envelope(int status, String message) throws Exception {
        return new JSONObject().put("ResponseStatus", status).put("Message", message);
    }

    /** The first object of the array whose key has that value, or null. */
    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) return array.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject booking(String ref) throws Exception {
        return find(travel().getJSONArray("bookings"), "Ref", ref);
    }

    private static double round2(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date());
    }

    /** "dd-MM-yyyy" and "HH:mm" as the flight API's "yyyy-MM-ddTHH:mm:ss". */
    private static String iso(String day, String time) {
        return LocalDate.parse(day, DAY) + "T" + time + ":00";
    }

    // ---- buses ----

    /** Seat numbers of the trip's booked bookings on that date. */
    private static Set<String> bookedSeats(String tripId, String date) throws Exception {
        Set<String> seats = new HashSet<>();
        JSONArray bookings = travel().getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (b.getString("Status").equals("Booked") && tripId.equals(b.optString("TripId"))
                    && date.equals(b.optString("JourneyDate"))) {
                for (String seat : b.getString("Seats").split("~")) seats.add(seat);
            }
        }
        return seats;
    }

    private static JSONObject buses(Call call) throws Exception {
        JSONArray found = new JSONArray();
        JSONArray trips = travel().getJSONArray("trips");
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            if (!trip.getString("From").equals(call.param("sourceId")) || !trip.getString("To").equals(call.param("destinationId"))) continue;
            Set<String> booked = bookedSeats(trip.getString("Id"), call.param("journeyDate"));
            TreeMap<Double, String> fares = new TreeMap<>();
            int free = 0;
            JSONArray seats = trip.getJSONArray("Seats");
            for (int j = 0; j < seats.length(); j++) {
                JSONObject seat = seats.getJSONObject(j);
                fares.put(seat.getDouble("Fare"), seat.getString("Fare"));
                if (!seat.optBoolean("Quota") && !booked.contains(seat.getString("Number"))) free++;
            }
            JSONObject bus = new JSONObject(trip.toString());
            bus.remove("Seats");
            found.put(bus.put("AvailableSeats", String.valueOf(free)).put("Fares", String.join("/", fares.values())));
        }
        return new JSONObject().put("AvailableTrips", found).put("ProvidersCount", 1).put("ResponseStatus", 200)
                .put("Message", found.length() + " buses");
    }

    /** The trip's seats on the leg's date (the return date for tripType 2), booked ones unavailable. */
    private static JSONObject seatMap(Call call) throws Exception {
        JSONObject trip = find(travel().getJSONArray("trips"), "Id", call.param("tripId"));
        if (trip == null) return new JSONObject().put("ResponseStatus", "404").put("Message", "No such bus").put("Seats", new JSONArray());
        String date = call.param("tripType").equals("2") ? call.param("returnDate") : call.param("journeyDate");
        Set<String> booked = bookedSeats(trip.getString("Id"), date);
        JSONArray seats = new JSONArray();
        JSONArray all = trip.getJSONArray("Seats");
        for (int i = 0; i < all.length(); i++) {
            JSONObject seat = new JSONObject(all.getJSONObject(i).toString());
            boolean free = !seat.optBoolean("Quota") && !booked.contains(seat.getString("Number"));
            seats.put(seat.put("SeatCode", seat.getString("Number")).put("IsAvailableSeat", String.valueOf(free)));
        }
        return new JSONObject().put("TripId", trip.getString("Id")).put("Seats", seats)
                .put("BoardingTimes", trip.getJSONArray("BoardingTimes")).put("ResponseStatus", "200").put("Message", "OK");
    }

    /** Holds one leg ("" or "Return" fields of the request): its seats must be for sale and not booked. */
    private static JSONObject busLeg(Call call, String leg) throws Exception {
        JSONObject trip = find(travel().getJSONArray("trips"), "Id", call.param(leg + "TripId"));
        if (trip == null) throw new IllegalArgumentException("No such bus");
        JSONObject point = find(trip.getJSONArray("BoardingTimes"), "PointId", call.param(leg + "BoardingPointId"));
        if (point == null) throw new IllegalArgumentException("Choose a boarding point");
        String date = call.param(leg + "JourneyDate");
        Set<String> booked = bookedSeats(trip.getString("Id"), date);
        String[] numbers = call.param(leg + "Seats").split("~");
        String[] fares = new String[numbers.length], taxes = new String[numbers.length], charges = new String[numbers.length];
        double sum = 0, tax = 0, charge = 0;
        for (int i = 0; i < numbers.length; i++) {
            JSONObject seat = find(trip.getJSONArray("Seats"), "Number", numbers[i]);
            if (seat == null || seat.optBoolean("Quota") || booked.contains(numbers[i])) {
                throw new IllegalArgumentException("Seat " + numbers[i] + " is not available");
            }
            fares[i] = seat.getString("Fare");
            taxes[i] = seat.getString("Servicetax");
            charges[i] = seat.getString("OperatorServiceCharge");
            // as the seat screen counts: each fare rounded, then the taxes and the charges each rounded as a whole
            sum += Math.round(seat.getDouble("Fare"));
            tax += seat.getDouble("Servicetax");
            charge += seat.getDouble("OperatorServiceCharge");
        }
        sum += Math.round(tax) + Math.round(charge);
        // type "0": a percentage of fare, tax and charge; otherwise a whole amount a seat
        double fee = trip.getString("ConvenienceFeeType").equals("0") ? trip.getDouble("ConvenienceFee") / 100 * sum
                : Math.round(trip.getDouble("ConvenienceFee")) * numbers.length;
        JSONObject dropping = find(trip.getJSONArray("DroppingTimes"), "DroppingPointId", call.param(leg + "DroppingPointId"));
        String from = find(travel().getJSONArray("cities"), "Id", trip.getString("From")).getString("Name");
        String to = find(travel().getJSONArray("cities"), "Id", trip.getString("To")).getString("Name");
        return new JSONObject().put("Kind", "Bus").put("TripId", trip.getString("Id")).put("JourneyDate", date)
                .put("Seats", String.join("~", numbers)).put("Fares", String.join("~", fares))
                .put("Servicetax", String.join("~", taxes)).put("ServiceCharge", String.join("~", charges))
                .put("ConvenienceFee", round2(fee)).put("Total", (double) Math.round(sum + fee))
                .put("Boarding", point).put("Dropping", dropping == null ? "" : dropping.getString("DroppingName"))
                .put("SourceName", from).put("DestinationName", to).put("Title", "Bus: " + from + " To " + to + ", " + date);
    }

    /** The onward leg and, for a return journey, the return leg, both or neither. */
    private static JSONObject[] blockBus(Call call) throws Exception {
        if (call.param("ReturnTripId").isEmpty()) return new JSONObject[]{busLeg(call, "")};
        return new JSONObject[]{busLeg(call, ""), busLeg(call, "Return")};
    }

    // ---- flights ----

    private static JSONObject flight(String code, String number) throws Exception {
        JSONArray flights = travel().getJSONArray("flights");
        for (int i = 0; i < flights.length(); i++) {
            JSONObject first = flights.getJSONObject(i).getJSONArray("Segments").getJSONObject(0);
            if (first.getString("OperatingAirlineCode").equals(code) && first.getString("OperatingAirlineFlightNumber").equals(number)) {
                return flights.getJSONObject(i);
            }
        }
        return null;
    }

    private static String flightKey(JSONObject flight) throws Exception {
        JSONObject first = flight.getJSONArray("Segments").getJSONObject(0);
        return first.getString("OperatingAirlineCode") + "-" + first.getString("OperatingAirlineFlightNumber");
    }

    /** The flight's seats on that date less those of its booked bookings. */
    private static int seatsLeft(JSONObject flight, String date) throws Exception {
        int left = flight.getInt("Seats");
        JSONArray bookings = travel().getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (b.getString("Status").equals("Booked") && flightKey(flight).equals(b.optString("Flight"))
                    && date.equals(b.optString("JourneyDate"))) left -= b.getInt("Adults");
        }
        return left;
    }

    /** A passenger count as typed; at least one. */
    private static int count(String typed) {
        return Math.max(1, Integer.parseInt("0" + typed.replaceAll("\\D", "")));
    }

    /** The flight's legs on that day, with date-times. */
    private static JSONArray segments(JSONObject flight, String date) throws Exception {
        JSONArray segments = new JSONArray();
        JSONArray all = flight.getJSONArray("Segments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject seg = new JSONObject(all.getJSONObject(i).toString());
            segments.put(seg.put("DepartureDateTime", iso(date, seg.getString("Departure")))
                    .put("ArrivalDateTime", iso(date, seg.getString("Arrival"))));
        }
        return segments;
    }

    /** Flights on the route with seats for all the adults; fares are for all of them. */
    private static JSONArray flights(Call call) throws Exception {
        JSONArray found = new JSONArray();
        int adults = count(call.param("adults"));
        String date = call.param("departureDate");
        JSONArray flights = travel().getJSONArray("flights");
        for (int i = 0; i < flights.length(); i++) {
            JSONObject f = flights.getJSONObject(i);
            if (!f.getString("Origin").equals(call.param("origin")) || !f.getString("Destination").equals(call.param("destination"))
                    || seatsLeft(f, date) < adults) continue;
            JSONObject fares = new JSONObject()
                    .put("ChargeableFares", new JSONObject().put("ActualBaseFare", f.getDouble("ActualBaseFare") * adults)
                            .put("Tax", f.getDouble("Tax") * adults))
                    .put("NonchargeableFares", new JSONObject().put("TCharge", f.getDouble("TCharge") * adults)
                            .put("TMarkup", f.getDouble("TMarkup") * adults).put("TSdiscount", 0));
            found.put(new JSONObject().put("FlightSegments", segments(f, date)).put("FareDetails", fares));
        }
        return found;
    }

    /** Base fare, tax, charges, markup and service tax for each adult named. */
    private static JSONObject[] blockFlight(Call call) throws Exception {
        JSONObject f = flight(call.param("AirlineCode"), call.param("FlightNumber"));
        if (f == null) throw new IllegalArgumentException("No such flight");
        String date = call.param("DepartureDate");
        int adults = count(call.param("Adults"));
        if (seatsLeft(f, date) < adults) throw new IllegalArgumentException("Not enough seats left on this flight");
        double each = f.getDouble("ActualBaseFare") + f.getDouble("Tax") + f.getDouble("TCharge") + f.getDouble("TMarkup") + f.getDouble("STax");
        return new JSONObject[]{new JSONObject().put("Kind", "Flight").put("Flight", flightKey(f)).put("JourneyDate", date)
                .put("Adults", adults).put("Total", round2(each * adults))
                .put("Title", "Flight: " + f.getString("Origin") + " To " + f.getString("Destination") + ", " + date)};
    }

    // ---- hotels ----

    private static long nights(String checkIn, String checkOut) {
        return ChronoUnit.DAYS.between(LocalDate.parse(checkIn, DAY), LocalDate.parse(checkOut, DAY));
    }

    /** The hotel's rooms less those of its booked bookings whose stay overlaps the dates. */
    private static int roomsLeft(JSONObject hotel, String checkIn, String checkOut) throws Exception {
        int left = hotel.getInt("Rooms");
        JSONArray bookings = travel().getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (b.getString("Status").equals("Booked") && hotel.getString("Id").equals(b.optString("HotelId"))
                    && nights(b.getString("JourneyDate"), checkOut) > 0 && nights(checkIn, b.getString("CheckOut")) > 0) {
                left -= b.getInt("Rooms");
            }
        }
        return left;
    }

    private static JSONArray hotels(Call call) throws Exception {
        JSONArray found = new JSONArray();
        long nights = nights(call.param("checkIn"), call.param("checkOut"));
        int rooms = Integer.parseInt(call.param("rooms"));
        JSONArray hotels = travel().getJSONArray("hotels");
        for (int i = 0; i < hotels.length() && nights > 0; i++) {
            JSONObject h = hotels.getJSONObject(i);
            if (!h.getString("City").equalsIgnoreCase(call.param("city"))
                    || roomsLeft(h, call.param("checkIn"), call.param("checkOut")) < rooms) continue;
            found.put(new JSONObject().put("Id", h.getString("Id")).put("HotelName", h.getString("HotelName"))
                    .put("HotelAddress", h.getString("HotelAddress")).put("RoomType", h.getString("RoomType"))
                    .put("Fare", h.getDouble("Rate") * nights * rooms));
        }
        return found;
    }

    private static JSONObject[] blockHotel(Call call) throws Exception {
        JSONObject h = find(travel().getJSONArray("hotels"), "Id", call.param("HotelId"));
        if (h == null) throw new IllegalArgumentException("No such hotel");
        String in = call.param("CheckIn"), out = call.param("CheckOut");
        int rooms = Integer.parseInt(call.param("Rooms"));
        long nights = nights(in, out);
        if (nights <= 0 || roomsLeft(h, in, out) < rooms) throw new IllegalArgumentException("No rooms for these dates");
        double fare = h.getDouble("Rate") * nights * rooms;
        return new JSONObject[]{new JSONObject().put("Kind", "Hotel").put("HotelId", h.getString("Id"))
                .put("JourneyDate", in).put("CheckOut", out).put("Rooms", rooms).put("Adults", call.param("Adults"))
                .put("Fare", fare).put("ConvenienceFee", h.getDouble("ConvenienceFee"))
                .put("Total", fare + h.getDouble("ConvenienceFee")).put("Title", "Hotel: " + h.getString("HotelName") + ", " + in)};
    }

    // ---- blocking, payment, booking ----

    private interface Legs {
        JSONObject[] of(Call call) throws Exception;
    }

    /**
     * Holds the legs a request describes for the passenger it names. Every leg keeps the
     * reference of the first (TrackID), under which the whole is paid and refunded.
     */
    private static JSONObject block(Call call, Legs legs) throws Exception {
        if (call.param("Name").isEmpty() || call.param("Email").isEmpty() || call.param("Mobile").isEmpty()) {
            return envelope(400, "Enter the passenger's name, e-mail and mobile");
        }
        JSONObject[] held;
        try {
            held = legs.of(call);
        } catch (IllegalArgumentException e) {
            return envelope(400, e.getMessage());
        }
        JSONArray bookings = travel().getJSONArray("bookings");
        double total = 0;
        for (JSONObject leg : held) {
            leg.put("Ref", "TR" + (1001 + bookings.length())).put("TrackID", held[0].getString("Ref"))
                    .put("Status", "Blocked").put("User", call.param("User")).put("UserType", call.param("UserType"))
                    .put("Names", call.param("Name").replaceAll("\\s*,\\s*", "~")).put("Email", call.param("Email"))
                    .put("Mobile", call.param("Mobile"));
            bookings.put(leg);
            total += leg.getDouble("Total");
        }
        JSONObject first = held[0], last = held[held.length - 1];
        return envelope(200, "Blocked").put("ReferenceNo", first.getString("Ref"))
                .put("ReturnReferenceNo", held.length > 1 ? last.getString("Ref") : "").put("TotalFare", round2(total))
                .put("BasicFares", first.optString("Fares", first.optString("Total"))).put("Servicetax", first.optString("Servicetax"))
                .put("ServiceCharge", first.optString("ServiceCharge")).put("TravelDate", first.getString("JourneyDate"))
                .put("ReturnBasicFares", held.length > 1 ? last.getString("Fares") : "")
                .put("ReturnServicetax", held.length > 1 ? last.getString("Servicetax") : "")
                .put("ReturnServiceCharge", held.length > 1 ? last.getString("ServiceCharge") : "")
                .put("ReturnTravelDate", held.length > 1 ? last.getString("JourneyDate") : "");
    }

    /** Sums a key over the array's objects whose other key has that value. */
    private static double sum(String array, String matchKey, String value, String key, String status) throws Exception {
        double sum = 0;
        JSONArray all = travel().getJSONArray(array);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optString(matchKey).equals(value) && (status == null || status.equals(o.optString("Status")))) sum += o.getDouble(key);
        }
        return sum;
    }

    /** The wallet pays for a held booking: the amount leaves the wallet and is recorded as paid for it. */
    private static JSONObject walletPay(Call call) throws Exception {
        JSONObject b = booking(call.param("UserTrackID"));
        if (b == null) return new JSONObject().put("status", 0).put("message", "No such booking");
        double amount = Double.parseDouble(call.param("Amount"));
        if (!state.debit(CommonCalls.loginid(call), amount, call.param("Type") + " booking " + b.getString("Ref"))) {
            return new JSONObject().put("status", 0).put("message", "Insufficient wallet balance");
        }
        JSONArray payments = travel().getJSONArray("payments");
        String id = "WP" + (101 + payments.length());
        payments.put(new JSONObject().put("UserTrackID", b.getString("TrackID")).put("Amount", amount).put("PaymentId", id)
                .put("Via", "Wallet").put("Status", "Paid"));
        return new JSONObject().put("status", 1).put("message", "Paid from your wallet").put("TransactionId", id);
    }

    /** Records the payment of a held booking; one made through the gateway is recorded as paid here. */
    private static JSONObject updatePayment(Call call) throws Exception {
        JSONObject b = booking(call.param("ReferenceNumber"));
        if (b == null) return envelope(404, "No such booking");
        if (!call.param("PaymentGatewayId").equals("Wallet")) {
            travel().getJSONArray("payments").put(new JSONObject().put("UserTrackID", b.getString("TrackID"))
                    .put("Amount", Double.parseDouble(call.param("Amount"))).put("PaymentId", call.param("PaymentId"))
                    .put("Via", call.param("PaymentGatewayId")).put("Status", "Paid"));
        }
        b.put("PaymentId", call.param("PaymentId"));
        return envelope(200, "Payment details updated");
    }

    /** Why a held booking can't be booked now, or null. */
    private static String refusal(JSONObject b) throws Exception {
        String track = b.getString("TrackID");
        if (sum("payments", "UserTrackID", track, "Amount", "Paid") + 0.005 < sum("bookings", "TrackID", track, "Total", null)) {
            return "Payment not received";
        }
        switch (b.getString("Kind")) {
            case "Bus":
                Set<String> booked = bookedSeats(b.getString("TripId"), b.getString("JourneyDate"));
                for (String seat : b.getString("Seats").split("~")) {
                    if (booked.contains(seat)) return "Seat " + seat + " is already booked";
                }
                return null;
            case "Flight":
                String[] key = b.getString("Flight").split("-");
                int left = seatsLeft(flight(key[0], key[1]), b.getString("JourneyDate"));
                return left < b.getInt("Adults") ? "Only " + Math.max(left, 0) + " seats left on this flight" : null;
            default:
                JSONObject h = find(travel().getJSONArray("hotels"), "Id", b.getString("HotelId"));
                return roomsLeft(h, b.getString("JourneyDate"), b.getString("CheckOut")) < b.getInt("Rooms") ? "No rooms left for these dates" : null;
        }
    }

    /** Books a held and paid booking: "3" when booked, "4" with the reason when it can't be. */
    private static JSONObject book(Call call, String kind) throws Exception {
        JSONObject b = booking(call.param("referenceNo"));
        if (b == null || !b.getString("Kind").equals(kind)) return envelope(404, "No such booking").put("BookingStatus", "");
        if (b.getString("Status").equals("Blocked")) {
            String refusal = refusal(b);
            if (refusal == null) {
                b.put("Status", "Booked").put("BookingDate", today()).put("PNR", "PNR" + b.getString("Ref").substring(2));
            } else {
                b.put("Status", "Failed").put("Failure", refusal);
            }
        }
        boolean booked = b.getString("Status").equals("Booked");
        return envelope(200, booked ? "Booked" : b.getString("Failure")).put("BookingStatus", booked ? "3" : "4");
    }

    /** Gives back to the wallet what was paid under the reference and is not kept by a booked booking. */
    private static JSONObject walletRefund(Call call) throws Exception {
        JSONObject b = booking(call.param("UserTrackID"));
        if (b == null) return new JSONObject().put("status", 0).put("message", "No such booking");
        String track = b.getString("TrackID");
        double due = sum("payments", "UserTrackID", track, "Amount", "Paid") - sum("payments", "UserTrackID", track, "Amount", "Refunded")
                - sum("bookings", "TrackID", track, "Total", "Booked");
        double amount = round2(Math.min(due, Double.parseDouble(call.param("Amount"))));
        if (amount <= 0) return new JSONObject().put("status", 0).put("message", "Nothing to refund");
        state.credit(CommonCalls.loginid(call), amount, call.param("Type") + " refund " + track);
        travel().getJSONArray("payments").put(new JSONObject().put("UserTrackID", track).put("Amount", amount).put("Status", "Refunded"));
        return new JSONObject().put("status", 1).put("message", "\u20B9 " + amount + " refunded to your wallet");
    }

    // ---- tickets and trips ----

    private static JSONObject busTicket(Call call) throws Exception {
        JSONObject b = booking(call.param("referenceNo"));
        if (b == null || !b.getString("Kind").equals("Bus")) return envelope(404, "No such ticket").put("BookingStatus", "");
        JSONObject trip = find(travel().getJSONArray("trips"), "Id", b.getString("TripId"));
        String status = b.getString("Status");
        return envelope(200, status).put("BookingStatus", status.equals("Booked") ? "3" : status.equals("Failed") ? "4" : "1")
                .put("Names", b.getString("Names")).put("SeatNos", b.getString("Seats"))
                .put("APIRefNo", b.optString("PNR") + "-" + trip.getString("Travels")).put("JourneyDate", b.getString("JourneyDate"))
                .put("DepartureTime", trip.getString("DepartureTime")).put("SourceName", b.getString("SourceName"))
                .put("DestinationName", b.getString("DestinationName")).put("BookingDate", b.optString("BookingDate"))
                .put("OperatorName", trip.getString("Travels")).put("BusTypeName", trip.getString("BusType"))
                .put("BookingRefNo", b.getString("Ref")).put("Fares", b.getString("Fares")).put("Servicetax", b.getString("Servicetax"))
                .put("ServiceCharge", b.getString("ServiceCharge")).put("ConvenienceFee", b.getDouble("ConvenienceFee"))
                .put("PromoCodeAmount", 0).put("UserType", Integer.parseInt("0" + b.optString("UserType").replaceAll("\\D", "")))
                .put("BoardingDroppingDetails", b.getJSONObject("Boarding"));
    }

    private static JSONObject flightTicket(Call call) throws Exception {
        JSONObject b = booking(call.param("referenceNo"));
        if (b == null || !b.getString("Kind").equals("Flight")) return envelope(404, "No such ticket");
        String[] key = b.getString("Flight").split("-");
        JSONObject f = flight(key[0], key[1]);
        int n = b.getInt("Adults");
        JSONObject ticket = envelope(200, b.getString("Status"))
                .put("OnwardFlightSegments", segments(f, b.getString("JourneyDate"))).put("ReturnFlightSegments", new JSONArray());
        for (String part : new String[]{"ActualBaseFare", "Tax", "TCharge", "TMarkup", "STax"}) {
            ticket.put(part, String.valueOf(f.getDouble(part) * n));
        }
        return ticket.put("Conveniencefee", "0").put("PromoCodeAmount", "0").put("CurrencyValue", "1").put("CurrencyID", "INR")
                .put("Names", b.getString("Names")).put("BookingRefNo", b.getString("Ref")).put("APIRefNo", b.optString("PNR"))
                .put("BookingDate", iso(b.optString("BookingDate", today()), "00:00"));
    }

    private static JSONObject hotelTicket(Call call) throws Exception {
        JSONObject b = booking(call.param("referenceNo"));
        if (b == null || !b.getString("Kind").equals("Hotel")) return envelope(404, "No such booking");
        JSONObject h = find(travel().getJSONArray("hotels"), "Id", b.getString("HotelId"));
        return envelope(200, b.getString("Status")).put("Fare", String.valueOf(b.getDouble("Fare")))
                .put("HotelDetail", new JSONObject().put("ConvenienceFee", b.getDouble("ConvenienceFee"))
                        .put("HotelName", h.getString("HotelName")).put("HotelAddress", h.getString("HotelAddress")))
                .put("PromoCodeAmount", 0).put("CurrencyValue", "1").put("CurrencyID", "INR")
                .put("Adults", b.getString("Adults")).put("Children", "0").put("ArrivalDate", b.getString("JourneyDate"))
                .put("DepartureDate", b.getString("CheckOut")).put("NoOfdays", nights(b.getString("JourneyDate"), b.getString("CheckOut")))
                .put("Rooms", b.getInt("Rooms")).put("BookingRefNo", b.getString("Ref")).put("Allocid", "AL" + b.getString("Ref").substring(2))
                .put("RoomDetails", new JSONArray().put(new JSONObject().put("RoomType", h.getString("RoomType"))));
    }

    /** Keeps the booking record the app sends after a booking. */
    private static JSONObject saveRecord(Call call) throws Exception {
        JSONObject record = new JSONObject(call.params.toString());
        travel().getJSONArray("records").put(record);
        return new JSONObject().put("status", "1").put("message", "Booking details saved");
    }

    /** The user's booking records, newest first, with each booking's type code and title. */
    private static JSONArray trips(Call call) throws Exception {
        JSONArray trips = new JSONArray();
        JSONArray records = travel().getJSONArray("records");
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            JSONObject b = booking(record.optString("ReferenceNumber"));
            if (b == null || !record.optString("Loginid").equals(call.param("user"))) continue;
            String kind = b.getString("Kind");
            trips.put(new JSONObject().put("BookingType", kind.equals("Bus") ? "1" : kind.equals("Flight") ? "100" : "101")
                    .put("ReferenceNumber", b.getString("Ref"))
                    .put("ReturnReferenceNumber", record.optString("ReturnReferenceNumber").replace("'", ""))
                    .put("Title", b.getString("Title")));
        }
        return trips;
    }
}
