package app.odt.trip;

 public final class RideStatusOnlyInfo extends Ride {

     public RideStatusOnlyInfo(TripTime rideStatus) {
         super(rideStatus);
     }

     /**
      * Any two instances compare equal; rideStatus is not compared.
      */
     @Override
     public boolean equals(Object o) {
         if (this == o) return true;
         if (o == null || getClass() != o.getClass()) return false;

         return true;
     }
 }
