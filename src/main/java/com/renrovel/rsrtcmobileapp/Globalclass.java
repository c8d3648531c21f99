/*
 * Holds one shared, lazily created object with the app's booking state: route and stops, the
 * chosen service, boarding and dropping points, the fare breakdown, and up to six passengers'
 * names, seats, RFID values, check flags, seat types and concession data. Callers get the object
 * from getInstance() and then read or write it through the getters and setters, or directly, since
 * every field except the instance reference is public and the accessors add no logic. Because
 * there is one shared object, a value written by one caller stays visible to every later reader
 * until it is overwritten. The only methods that change several fields at once are
 * resetAllConcession and resetAllRfids. Most values, including money amounts, are Strings, so
 * callers parse them themselves.
 */
package com.renrovel.rsrtcmobileapp;

/**
 * Per-passenger data uses six numbered sets of fields rather than arrays, so code for passenger n
 * must call the accessor with the matching number. Passenger 1's name, gender and age have no
 * suffix.
 */
public class Globalclass {
    /**
     * Created on the first getInstance() call and then reused; the private constructor gives no
     * other way to get an object.
     */
    private static Globalclass instance;
    /**
     * Starts as "0.0", so it can be parsed before any setter runs; the other temp amount fields
     * below start as null.
     */
    public String tempServiceTax = "0.0";
    public String syncRoute;
    public String newPassUsername = "";
    /**
     * logindone and isroutelistclicked are Strings that stay null until set, so calling equals on
     * them before any set throws NullPointerException.
     */
    public String logindone;
    public String isroutelistclicked;
    /**
     * RFID strings for passengers 1 to 6 start as empty rather than null, and resetAllRfids
     * returns them to empty.
     */
    public String rfid1 = "";
    public String rfid2 = "";
    public String rfid3 = "";
    public String rfid4 = "";
    public String rfid5 = "";
    public String rfid6 = "";

    /**
     * Passenger 1's details. Mobile and email exist only once and are not kept per passenger.
     */
    public String name;
    public String gender;
    public String age;
    public String mobile;
    public String email;

    public String name2;
    public String gender2;
    public String age2;

    public String name3;
    public String gender3;
    public String age3;

    /**
     * Passenger 4's gender is held in two independent fields, gnder4 here and gender4 further
     * down. setGnder4 writes only gnder4 and setGender4 writes only gender4, so a value can be
     * read back only through the accessor that wrote it.
     */
    public String name4;
    public String gnder4;
    public String age4;

    public String name5;
    public String gender5;
    public String age5;

    public String name6;
    public String gender6;
    public String age6;

    /**
     * Seat type per passenger stays null until its setSetseattypeN call.
     */
    public String setSeatType1;
    public String setSeatType2;
    public String setSeatType3;
    public String setSeatType4;
    public String setSeatType5;
    public String setSeatType6;

    /**
     * Seat numbers start as "", so a seat that was never set reads back as an empty string, not
     * null.
     */
    public String seat1 = "";
    public String seat2 = "";
    public String seat3 = "";
    public String seat4 = "";
    public String seat5 = "";
    public String seat6 = "";

    /**
     * Check flags are Strings that start as "f", not booleans, so callers compare them as text.
     */
    public String check1 = "f";
    public String check2 = "f";
    public String check3 = "f";
    public String check4 = "f";
    public String check5 = "f";
    public String check6 = "f";


    public String date;
    public String adultFare;
    public String childFare;
    public String gender4;

    /**
     * These booleans start false and are separate from the rfidN strings; resetAllRfids leaves
     * them unchanged.
     */
    public boolean rfid1Check = false;
    public boolean rfid2Check = false;
    public boolean rfid3Check = false;
    public boolean rfid4Check = false;
    public boolean rfid5Check = false;
    public boolean rfid6Check = false;
    public String serviceId;
    public String from = "";
    public String tempFare;
    public String tempSleeperFare;
    public String tempChildFare;
    /**
     * boardingPos and droppingPos are ints that read 0 until set. They are separate from the
     * String fields boardingPosText and droppingPosText, which start as "".
     */
    public int boardingPos;
    public int droppingPos;
    public String totalFare;
    /**
     * boardingCode starts as "", while boardingCodeValue below is an unrelated field that starts
     * as null and has its own accessors.
     */
    public String boardingCode = "";
    public String boardingtime;
    public String boardingName = "";
    public String droppingCode = "";
    public String droppingtime;
    public String droppingName = "";
    public String seatNo;
    public String boardingCodeValue;

    /**
     * Rates, proofs and codes per passenger start as null. resetAllConcession sets the rates and
     * codes to "" and leaves the proofs as they are.
     */
    public String concessionRate1;
    public String concessionRate2;
    public String concessionRate3;
    public String concessionRate4;
    public String concessionRate5;
    public String concessionRate6;

    public String concessionProof1;
    public String concessionProof2;
    public String concessionProof3;
    public String concessionProof4;
    public String concessionProof5;
    public String concessionProof6;

    //    Fare Types
    public String concessionCd1;
    public String concessionCd2;
    public String concessionCd3;
    public String concessionCd4;
    public String concessionCd5;
    public String concessionCd6;

    public String boardingPosText = "";
    public String droppingPosText = "";



    /**
     * busServiceName, brDatetime and drDatetime are separate from busServiceBoard, boardingtime
     * and droppingtime; each accessor pair touches only its own field.
     */
    public String busServiceName;
    public String brDatetime;
    public String drDatetime;

    public String tempFrom;
    public String tempTo;
    public String boardingAddress;
    public String droppingAddress;

    public String tempFromCode;
    public String tempToCode;

    /**
     * Fare breakdown parts, all Strings that stay null until set. Parsing one before it is set
     * fails, unlike tempServiceTax.
     */
    public String tempAdultFareGst;
    public String tempChildFareGst;
    public String tempReservationAmt;
    public String tempHrAmt;
    public String tempOtherAmt;
    public String tempItAmt;
    public String tempAccAmt;

    public String tempTollAmt;
    public String tempOctroiAmt;
    public String tempSeniorConcession;
    public String tempMahilaConcession;
    public String tempConcessionRate;
    public String tempInterStateAmt;
    public String tempSleeperAmt;
    public String tempBaseFareAdult;
    public String tempBaseFareChild;
    public String tempSeniorConcessionWithoutGst;
    public String tempMahilaConcessionWithoutGst;


    /**
     * Private, so getInstance() is the only way to get the object.
     */
    private Globalclass() {

    }

    /**
     * synchronized makes the null check and the creation one step, so threads calling at the same
     * time get the same object. The lock covers only this method, not the field accessors.
     */
    public static synchronized Globalclass getInstance() {
        if (instance == null) {
            instance = new Globalclass();
        }
        return instance;
    }

    public String getSyncroute() {
        return syncRoute;
    }

    public void setSyncroute(String syncRoute) {
        this.syncRoute = syncRoute;
    }

    /**
     * Reads newPassUsername, which starts as "" rather than null.
     */
    public String getNewpass_username() {
        return newPassUsername;
    }

    public void setNewpass_username(String myUsername) {
        this.newPassUsername = myUsername;
    }

    public String getChildfare() {
        return childFare;
    }

    public void setChildfare(String childFare) {
        this.childFare = childFare;
    }

    public String getAdultfare() {
        return adultFare;
    }

    public void setAdultfare(String adultfare) {

        this.adultFare = adultfare;
    }

    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }

    public String getAge2() {
        return age2;
    }
    public void setAge2(String age2) {
        this.age2 = age2;
    }

    public String getAge3() {
        return age3;
    }
    public void setAge3(String age3) {
        this.age3 = age3;
    }

    public String getAge4() {
        return age4;
    }
    public void setAge4(String age4) {
        this.age4 = age4;
    }

    public String getAge5() {
        return age5;
    }
    public void setAge5(String age5) {
        this.age5 = age5;
    }

    public String getAge6() {
        return age6;
    }
    public void setAge6(String age6) {
        this.age6 = age6;
    }
    

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGender2() {
        return gender2;
    }
    public void setGender2(String gender2) {
        this.gender2 = gender2;
    }

    public String getGender3() {
        return gender3;
    }
    public void setGender3(String gender3) {
        this.gender3 = gender3;
    }

    /**
     * Returns gender4. A value stored with setGnder4 does not appear here.
     */
    public String getGender4() {
        return gender4;
    }
    public void setGender4(String gender) {
        this.gender4 = gender;
    }

    /**
     * Returns gnder4. A value stored with setGender4 does not appear here.
     */
    public String getGnder4() {
        return gnder4;
    }
    public void setGnder4(String gnder4) {
        this.gnder4 = gnder4;
    }

    public String getGender5() {
        return gender5;
    }
    public void setGender5(String gender5) {
        this.gender5 = gender5;
    }

    public String getGender6() {
        return gender6;
    }
    public void setGender6(String gender6) {
        this.gender6 = gender6;
    }


    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }
    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }
    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }
    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getName5() {
        return name5;
    }

    public void setName5(String name5) {
        this.name5 = name5;
    }

    public String getName6() {
        return name6;
    }

    public void setName6(String name6) {
        this.name6 = name6;
    }

    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * totalFare is a String with no default, so it reads null until set.
     */
    public String getTotalfare() {
        return totalFare;
    }

    public void setTotalfare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getRfid1() {
        return rfid1;
    }

    /**
     * resetAllRfids calls this setter, so anything added here also runs during a reset.
     */
    public void setRfid1(String rfid1) {
        this.rfid1 = rfid1;
    }

    public String getRfid2() {
        return rfid2;
    }

    public void setRfid2(String rfid2) {
        this.rfid2 = rfid2;
    }

    public String getRfid3() {
        return rfid3;
    }

    public void setRfid3(String rfid3) {
        this.rfid3 = rfid3;
    }

    //    Rfid4
    public String getRfid4() {
        return rfid4;
    }

    public void setRfid4(String rfid4) {
        this.rfid4 = rfid4;
    }

    //    Rfid5
    public String getRfid5() {
        return rfid5;
    }

    public void setRfid5(String rfid5) {
        this.rfid5 = rfid5;
    }
    //    Rfid6
    public String getRfid6() {
        return rfid6;
    }

    public void setRfid6(String rfid6) {
        this.rfid6 = rfid6;
    }


    //     Concessional Rate Value
    public String getConcessionRate_1() {
        return concessionRate1;
    }

    /**
     * resetAllConcession calls this setter and its five siblings with "", so logic added here also
     * runs during a reset.
     */
    public void setConcessionRate_1(String concessionRate1) {
        this.concessionRate1 = concessionRate1;
    }

    public String getConcessionRate_2() {
        return concessionRate2;
    }

    public void setConcessionRate_2(String concessionRate2) {
        this.concessionRate2 = concessionRate2;
    }

    public String getConcessionRate_3() {
        return concessionRate3;
    }

    public void setConcessionRate_3(String concessionRate3) {
        this.concessionRate3 = concessionRate3;
    }

    //     Concessional Rate Value
    public String getConcessionRate_4() {
        return concessionRate4;
    }

    public void setConcessionRate_4(String concessionRate4) {
        this.concessionRate4 = concessionRate4;
    }

    public String getConcessionRate_5() {
        return concessionRate5;
    }

    public void setConcessionRate_5(String concessionRate5) {
        this.concessionRate5 = concessionRate5;
    }

    public String getConcessionRate_6() {
        return concessionRate6;
    }

    public void setConcessionRate_6(String concessionRate6) {
        this.concessionRate6 = concessionRate6;
    }


    public String getConcessionCD_1() {
        return concessionCd1;
    }

    public void setConcessionCD_1(String concession) {
        this.concessionCd1 = concession;
    }

    public String getConcessionProof_1() {
        return concessionProof1;
    }

    public void setConcessionProof_1(String proof1) {
        this.concessionProof1 = proof1;
    }

    /**
     * Sets the concession rate and concession code of all six passengers to "" through their
     * setters. For example, after setConcessionRate_3("x") and a reset, getConcessionRate_3()
     * returns "". The proof fields and the temp concession amounts keep their values.
     */
    public void resetAllConcession() {
        setConcessionRate_1("");
        setConcessionRate_2("");
        setConcessionRate_3("");
        setConcessionRate_4("");
        setConcessionRate_5("");
        setConcessionRate_6("");

        setConcessionCD_1("");
        setConcessionCD_2("");
        setConcessionCD_3("");
        setConcessionCD_4("");
        setConcessionCD_5("");
        setConcessionCD_6("");
    }

    /**
     * Returns all six RFID strings to their initial "". The rfidNCheck booleans keep their state
     * and need their own setRfidNcheck(false) calls to go back to false.
     */
    public void resetAllRfids() {
        setRfid1("");
        setRfid2("");
        setRfid3("");
        setRfid4("");
        setRfid5("");
        setRfid6("");
    }

//    Passanger 1
    public boolean isRfid1check() {
        return rfid1Check;
    }
    /**
     * The parameter is a boolean even though it shares its name with the rfid1 string field. Only
     * rfid1Check is written.
     */
    public void setRfid1check(boolean rfid1) {
        this.rfid1Check = rfid1;
    }

//    Passanger 2
    public boolean isRfid2check() {
        return rfid2Check;
    }

    public void setRfid2check(boolean rfid2) {
        this.rfid2Check = rfid2;
    }

//    Passanger 3
    public boolean isRfid3check() {
        return rfid3Check;
    }

    public void setRfid3check(boolean rfid3) {
        this.rfid3Check = rfid3;
    }

//    Passanger 4
    public boolean isRfid4check() {
        return rfid4Check;
    }

    public void setRfid4check(boolean rfid4) {
        this.rfid4Check = rfid4;
    }

//    Passanger 5
    public boolean isRfid5check() {
        return rfid5Check;
    }

    public void setRfid5check(boolean rfid5) {
        this.rfid5Check = rfid5;
    }

//    Passanger 6
    public boolean isRfid6check() {
        return rfid6Check;
    }

    public void setRfid6check(boolean rfid6) {
        this.rfid6Check = rfid6;
    }

//    Fare Type ConcessionCode
    public String getConcessionCD_2() {
        return concessionCd2;
    }

    public void setConcessionCD_2(String concession) {
        this.concessionCd2 = concession;
    }
    public String getConcessionProof_2() {
        return concessionProof2;
    }

    public void setConcessionProof_2(String proof2) {
        this.concessionProof2 = proof2;
    }

    public String getConcessionCD_3() {
        return concessionCd3;
    }

    public void setConcessionCD_3(String concession) {
        this.concessionCd3 = concession;
    }
    public String getConcessionProof_3() {
        return concessionProof3;
    }

    public void setConcessionProof_3(String proof3) {
        this.concessionProof3 = proof3;
    }

    public String getConcessionCD_4() {
        return concessionCd4;
    }

    public void setConcessionCD_4(String concession) {
        this.concessionCd4 = concession;
    }
    public String getConcessionProof_4() {
        return concessionProof4;
    }

    public void setConcessionProof_4(String proof4) {
        this.concessionProof4 = proof4;
    }

    public String getConcessionCD_5() {
        return concessionCd5;
    }

    public void setConcessionCD_5(String concession) {
        this.concessionCd5 = concession;
    }
    public String getConcessionProof_5() {
        return concessionProof5;
    }

    public void setConcessionProof_5(String proof5) {
        this.concessionProof5 = proof5;
    }

    public String getConcessionCD_6() {
        return concessionCd6;
    }

    public void setConcessionCD_6(String concession) {
        this.concessionCd6 = concession;
    }
    public String getConcessionProof_6() {
        return concessionProof6;
    }

    public void setConcessionProof_6(String proof6) {
        this.concessionProof6 = proof6;
    }

    /**
     * requestCode is a boxed Integer with no initial value, so this returns null until set.
     * Unboxing the result to int before then throws NullPointerException.
     */
    public Integer getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }

    public Integer requestCode;

    public String getServiceid() {
        return serviceId;
    }

    public void setServiceid(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Returns 0 until setBoardingpos runs.
     */
    public int getBoardingpos() {
        return boardingPos;
    }

    public void setBoardingpos(int boardingpos) {
        this.boardingPos = boardingpos;
    }

    public int getDroppingpos() {
        return droppingPos;
    }

    public void setDroppingpos(int droppingpos) {
        this.droppingPos = droppingpos;
    }

    /**
     * Returns boardingCode, which is the field setBoardindcode writes. getBoardingcode_ returns
     * the separate boardingCodeValue.
     */
    public String getBoardindcode() {
        return boardingCode;
    }

    public void setBoardindcode(String boardingCode) {
        this.boardingCode = boardingCode;
    }

    public String getBoardingtime() {
        return boardingtime;
    }

    public void setBoardingtime(String boardingtime) {
        this.boardingtime = boardingtime;
    }

    /**
     * Returns droppingCode, which starts as "".
     */
    public String getDroppongcode() {
        return droppingCode;
    }

    public void setDroppongcode(String droppingCode) {
        this.droppingCode = droppingCode;
    }

    public String getDroppingtime() {
        return droppingtime;
    }

    public void setDroppingtime(String droppingtime) {
        this.droppingtime = droppingtime;
    }

    public String getSeatno() {
        return seatNo;
    }

    public void setSeatno(String seatno) {
        this.seatNo = seatno;
    }

    /**
     * Returns boardingCodeValue, which starts as null, unlike boardingCode, which starts as "".
     */
    public String getBoardingcode_() {
        return boardingCodeValue;
    }

    public void setBoardingcode_(String boardingcode_) {
        this.boardingCodeValue = boardingcode_;
    }

    /**
     * totalSeatSize, totalSeatType and totalSeatNumbers are single Strings, separate from the
     * per-passenger seatN and setSeatTypeN fields. Nothing in this class keeps them in step.
     */
    public String getTotalseatsize() {
        return totalSeatSize;
    }

    public void setTotalseatsize(String totalseatsize) {
        this.totalSeatSize = totalseatsize;
    }

    public String getTotalseattype() {
        return totalSeatType;
    }

    public void setTotalseattype(String totalseattype) {
        this.totalSeatType = totalseattype;
    }

    public String getTotalseatnumbers() {
        return totalSeatNumbers;
    }

    public void setTotalseatnumbers(String totalseatnumbers) {
        this.totalSeatNumbers = totalseatnumbers;
    }

    /**
     * passGender, passAge and passName are separate from gender, age and name. Setting one set
     * leaves the other unchanged.
     */
    public String getPass_gender() {
        return passGender;
    }

    public void setPass_gender(String passGender) {
        this.passGender = passGender;
    }

    public String getPass_age() {
        return passAge;
    }

    public void setPass_age(String passAge) {
        this.passAge = passAge;
    }

    public String getPassname() {
        return passName;
    }

    public void setPassname(String passname) {
        this.passName = passname;
    }

    /**
     * blockKey is null until set.
     */
    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String totalSeatSize;
    public String totalSeatType;
    public String totalSeatNumbers;
    public String blockKey;

    public String fromStopCode;
    public String fromStopName;
    public String toStopCode;
    public String toStopName;
    public String passGender;
    public String passAge;
    public String passName;

    public String getLogindone() {
        return logindone;
    }

    public void setLogindone(String logindone) {
        this.logindone = logindone;
    }

    public String getTempfrom() {
        return tempFrom;
    }

    public void setTempfrom(String tempfrom) {
        this.tempFrom = tempfrom;
    }

    public String getTempto() {
        return tempTo;
    }

    public void setTempto(String tempto) {
        this.tempTo = tempto;
    }

    public String getTemp_fare() {
        return tempFare;
    }

    public void setTemp_fare(String tempFare) {
        this.tempFare = tempFare;
    }

    public String getTemp_sleeperFare() {
        return tempSleeperFare;
    }

    public void setTemp_sleeperFare(String tempSleeperFare) {
        this.tempSleeperFare = tempSleeperFare;
    }

    public String getTemp_childFare() {
        return tempChildFare;
    }

    public void setTemp_childFare(String tempChildFare) {
        this.tempChildFare = tempChildFare;
    }

    /**
     * Returns "0.0" until a setter replaces it.
     */
    public String getTempservicetax() {
        return tempServiceTax;
    }

    public void setTempservicetax(String tempServiceTax) {
        this.tempServiceTax = tempServiceTax;
    }

    public String getBustype() {
        return busType;
    }

    public void setBustype(String bustype) {
        this.busType = bustype;
    }

    /**
     * fromStopCode, fromStopName, toStopCode and toStopName are separate from from, tempFrom,
     * tempTo, tempFromCode and tempToCode. Each accessor reads or writes only its own field.
     */
    public String getFromstopcode() {
        return this.fromStopCode;
    }

    public void setFromstopcode(String fromStopCode) {
        this.fromStopCode = fromStopCode;
    }

    public String getFromstopname() {
        return this.fromStopName;
    }

    public void setFromstopname(String fromstopname) {
        this.fromStopName = fromstopname;
    }

    public String getTostopcode() {
        return this.toStopCode;
    }

    public void setTostopcode(String tostopcode) {
        this.toStopCode = tostopcode;
    }

    public String getTostopname() {
        return this.toStopName;
    }

    public void setTostopname(String toStopName) {
        this.toStopName = toStopName;
    }

    public String busType;



    /**
     * Returns "f" until setCheck1 runs.
     */
    public String getCheck1() {
        return this.check1;
    }
    public void setCheck1(String check1) {
        this.check1 = check1;
    }

    public String getCheck2() {
        return this.check2;
    }
    /**
     * The parameter is named check1, but the value goes to check2. The same holds for setCheck3 to
     * setCheck6, each of which writes its own numbered field.
     */
    public void setCheck2(String check1) {
        this.check2 = check1;
    }

    public String getCheck3() {
        return this.check3;
    }
    public void setCheck3(String check1) {
        this.check3 = check1;
    }

    public String getCheck4() {
        return this.check4;
    }
    public void setCheck4(String check1) {
        this.check4 = check1;
    }

    public String getCheck5() {
        return this.check5;
    }
    public void setCheck5(String check1) {
        this.check5 = check1;
    }

    public String getCheck6() {
        return this.check6;
    }
    public void setCheck6(String check1) {
        this.check6 = check1;
    }

    /**
     * Reads setSeatType1, which is null until set.
     */
    public String getSetseattype1() {
        return setSeatType1;
    }

    public void setSetseattype1(String setseattype1) {
        this.setSeatType1 = setseattype1;
    }

    public String getSetseattype2() {
        return setSeatType2;
    }

    public void setSetseattype2(String setseattype2) {
        this.setSeatType2 = setseattype2;
    }

    public String getSetseattype3() {
        return setSeatType3;
    }

    public void setSetseattype3(String setseattype3) {
        this.setSeatType3 = setseattype3;
    }

    public String getSetseattype4() {
        return setSeatType4;
    }

    public void setSetseattype4(String setseattype4) {
        this.setSeatType4 = setseattype4;
    }

    public String getSetseattype5() {
        return setSeatType5;
    }

    public void setSetseattype5(String setseattype5) {
        this.setSeatType5 = setseattype5;
    }

    public String getSetseattype6() {
        return setSeatType6;
    }

    public void setSetseattype6(String setseattype6) {
        this.setSeatType6 = setseattype6;
    }

    public String getIsroutelistclicked() {
        return isroutelistclicked;
    }

    public void setIsroutelistclicked(String isroutelistclicked) {
        this.isroutelistclicked = isroutelistclicked;
    }

    public String getBoardingAddress() {
        return boardingAddress;
    }
    public void setBoardingAddress(String boardingAddress) {
        this.boardingAddress = boardingAddress;
    }

    /**
     * Reads droppingAddress, the field that setDropingAddress writes.
     */
    public String getDropingAddress() {
        return droppingAddress;
    }
    public void setDropingAddress(String droppingAddress) {
        this.droppingAddress = droppingAddress;
    }

    /**
     * busServiceBoard is separate from busServiceName.
     */
    public String getBusserviceBoard() {
        return busServiceBoard;
    }
    public void setBusserviceBoard(String busserviceBoard) {
        this.busServiceBoard = busserviceBoard;
    }
    public String busServiceBoard;

    /**
     * topToName and topFromName are separate from tempTo, tempFrom, toStopName and fromStopName.
     */
    public String getToptoname() {
        return topToName;
    }
    public void setToptoname(String topToName) {
        this.topToName = topToName;
    }
    public String topToName;

    public String getTopfromname() {
        return topFromName;
    }
    public void setTopfromname(String topFromName) {
        this.topFromName = topFromName;
    }
    public String topFromName;


    /**
     * Returns the String boardingPosText, which starts as "". getBoardingpos returns the int
     * boardingPos instead.
     */
    public String getBoarding_pos() {
        return boardingPosText;
    }

    public void setBoarding_pos(String boarding_pos) {
        this.boardingPosText = boarding_pos;
    }

    //    Dropping pos Text value
    public String getDropping_pos() {
        return droppingPosText;
    }

    public void setDropping_pos(String dropping_pos) {
        this.droppingPosText = dropping_pos;
    }


    /**
     * Returns "" until setSeat1 runs.
     */
    public String getSeat1() {
        return seat1;
    }
    public void setSeat1(String seat1) {
        this.seat1 = seat1;
    }

    public String getSeat2() {
        return seat2;
    }
    public void setSeat2(String seat2) {
        this.seat2 = seat2;
    }

    public String getSeat3() {
        return seat3;
    }
    public void setSeat3(String seat3) {
        this.seat3 = seat3;
    }

    public String getSeat4() {
        return seat4;
    }
    public void setSeat4(String seat4) {
        this.seat4 = seat4;
    }

    public String getSeat5() {
        return seat5;
    }
    public void setSeat5(String seat5) {
        this.seat5 = seat5;
    }

    public String getSeat6() {
        return seat6;
    }
    public void setSeat6(String seat6) {
        this.seat6 = seat6;
    }





        /**
         * boardingName and droppingName start as "" rather than null.
         */
        public String getBoardingname() {
        return this.boardingName;
    }

    public void setBoardingname(String boardingName) {
        this.boardingName = boardingName;
    }

    public String getDroppingname() {
        return this.droppingName;
    }

    public void setDroppingname(String droppingName) {
        this.droppingName = droppingName;
    }

    public String getBusServiceName() {
        return busServiceName;
    }
    public void setBusServiceName(String bus_service_name) {
        this.busServiceName = bus_service_name;
    }


    public String getBr_datetime() {
        return brDatetime;
    }
    public void setBr_datetime(String br_datetime) {
        this.brDatetime = br_datetime;
    }


    public String getDr_datetime() {
        return drDatetime;
    }
    public void setDr_datetime(String dr_datetime) {
        this.drDatetime = dr_datetime;
    }

    /**
     * tempFromCode and tempToCode are separate from fromStopCode and toStopCode.
     */
    public String getTempfromcode() {
        return tempFromCode;
    }
    public void setTempfromcode(String tempFromCode) {
        this.tempFromCode = tempFromCode;
    }

    public String getTemptocode() {
        return tempToCode;
    }
    public void setTemptocode(String tempToCode) {
        this.tempToCode = tempToCode;
    }

    public String getTemp_adultFaregst() {
        return tempAdultFareGst;
    }
    public void setTemp_adultFaregst(String tempAdultFaregst) {
        this.tempAdultFareGst = tempAdultFaregst;
    }

    public String getTemp_childFaregst() {
        return tempChildFareGst;
    }
    public void setTemp_childFaregst(String tempChildFaregst) {
        this.tempChildFareGst = tempChildFaregst;
    }

    public String getTemp_reservationAmt() {
        return tempReservationAmt;
    }
    public void setTemp_reservationAmt(String tempReservationAmt) {
        this.tempReservationAmt = tempReservationAmt;
    }

    public String getTemp_hrAmt() {
        return tempHrAmt;
    }
    public void setTemp_hrAmt(String tempHrAmt) {
        this.tempHrAmt = tempHrAmt;
    }

    public String getTemp_otherAmt() {
        return tempOtherAmt;
    }
    public void setTemp_otherAmt(String tempOtherAmt) {
        this.tempOtherAmt = tempOtherAmt;
    }

    public String getTemp_itAmt() {
        return tempItAmt;
    }
    public void setTemp_itAmt(String tempItAmt) {
        this.tempItAmt = tempItAmt;
    }

    public String getTemp_accAmt() {
        return tempAccAmt;
    }
    public void setTemp_accAmt(String tempAccAmt) {
        this.tempAccAmt = tempAccAmt;
    }




    public String getTemp_tollAmt() {
        return tempTollAmt;
    }
    public void setTemp_tollAmt(String tempTollAmt) {
        this.tempTollAmt = tempTollAmt;
    }

    public String getTemp_octroiAmt() {
        return tempOctroiAmt;
    }
    public void setTemp_octroiAmt(String tempOctroiAmt) {
        this.tempOctroiAmt = tempOctroiAmt;
    }

    /**
     * tempSeniorConcession and tempSeniorConcessionWithoutGst are distinct fields, and so are the
     * two mahila fields. Setting one leaves its pair unchanged.
     */
    public String getTemp_seniorConcession() {
        return tempSeniorConcession;
    }
    public void setTemp_seniorConcession(String tempSeniorConcession) {
        this.tempSeniorConcession = tempSeniorConcession;
    }

    public String getTemp_mahilaConcession() {
        return tempMahilaConcession;
    }
    public void setTemp_mahilaConcession(String tempMahilaConcession) {
        this.tempMahilaConcession = tempMahilaConcession;
    }

    /**
     * tempConcessionRate is separate from the per-passenger concessionRate1 to concessionRate6,
     * and resetAllConcession does not clear it.
     */
    public String getTemp_concessionRate() {
        return tempConcessionRate;
    }
    public void setTemp_concessionRate(String tempConcessionRate) {
        this.tempConcessionRate = tempConcessionRate;
    }

    public String getTemp_interStateAmt() {
        return tempInterStateAmt;
    }
    public void setTemp_interStateAmt(String tempInterStateAmt) {
        this.tempInterStateAmt = tempInterStateAmt;
    }

    public String getTemp_sleeperAmt() {
        return tempSleeperAmt;
    }
    public void setTemp_sleeperAmt(String tempSleeperAmt) {
        this.tempSleeperAmt = tempSleeperAmt;
    }

    public String getTemp_baseFareAdult() {
        return tempBaseFareAdult;
    }
    public void setTemp_baseFareAdult(String tempBaseFareAdult) {
        this.tempBaseFareAdult = tempBaseFareAdult;
    }

    public String getTemp_baseFareChild() {
        return tempBaseFareChild;
    }
    public void setTemp_baseFareChild(String tempBaseFareChild) {
        this.tempBaseFareChild = tempBaseFareChild;
    }

    public String getTemp_seniorConcessionWithoutGST() {
        return tempSeniorConcessionWithoutGst;
    }
    public void setTemp_seniorConcessionWithoutGST(String tempSeniorConcessionWithoutGst) {
        this.tempSeniorConcessionWithoutGst = tempSeniorConcessionWithoutGst;
    }

    public String getTemp_mahilaConcessionWithoutGST() {
        return tempMahilaConcessionWithoutGst;
    }
    public void setTemp_mahilaConcessionWithoutGST(String tempMahilaConcessionWithoutGst) {
        this.tempMahilaConcessionWithoutGst = tempMahilaConcessionWithoutGst;
    }


    //    From Alight Code
    public String getAligntingcode_() {
        return aligntingCode;
    }

    public void setAligntingcode_(String aligntingcode_) {
        this.aligntingCode = aligntingcode_;
    }

    public String aligntingCode;





    /**
     * Returns -1 until setTopcity_position1 runs, so a caller can tell an unset position from
     * index 0. topcityPos2 works the same way.
     */
    public int getTopcity_position1() {
        return topcityPos1;
    }
    public void setTopcity_position1(int topcityPosition1) {
        this.topcityPos1 = topcityPosition1;
    }
    public int topcityPos1 = -1;

    public int getTopcity_position2() {
        return topcityPos2;
    }
    public void setTopcity_position2(int topcityPosition2) {
        this.topcityPos2 = topcityPosition2;
    }
    public int topcityPos2 = -1;

}
