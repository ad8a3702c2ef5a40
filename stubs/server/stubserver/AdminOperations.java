package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the admin pages' SKUs and locations and their lists.
 */
final class AdminOperations extends Operations {

    /** The text in a client's filter ({@code (Name LIKE '%text%' OR …)}); it is searched for, never run. */
    private static final Pattern LIKE = Pattern.compile("LIKE\\s+'%((?:[^']|'')*)%'", Pattern.CASE_INSENSITIVE);

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("SKUCategoryList", request -> records(request, "skucategory", "SKUCategoryID", "SKUCategory"));
        handlers.put("SKUSubCategoriesBySKUCategory",
                request -> records(request, "skusubcategory", "lngSKUCategoryID", "SKUSubCategoryID", "SKUSubCategory"));
        handlers.put("ColorList", request -> records(request, "color", "ColorID", "ColorName"));
        handlers.put("OwnerList", request -> records(request, "owner", "OwnerID", "OwnerName"));
        handlers.put("LocationCategoryList",
                request -> records(request, "locationcategory", "LocationCategoryID", "LocationCategory"));
        handlers.put("GetCountries", request -> records(request, "country", "CountryID", "CountryName"));
        handlers.put("GetStatesByCountryID", request -> records(request, "state", "lngCountryID", "StateID", "StateName"));
        handlers.put("SKUGridView", this::skuGrid);
        handlers.put("SKUDetail", this::skuDetail);
        handlers.put("SKUSave", this::saveSku);
        handlers.put("LocationGridView", this::locationGrid);
        handlers.put("LocationDetail", this::locationDetail);
        handlers.put("CompanySave", this::createLocation);
        handlers.put("LocationSave", this::updateLocation);
    }

    /**
     * The entities whose texts hold the filterDynamic's text (any case; no text: all), sorted by
     * the first text, one page of them: intStartRec 0 or 1 is the first, intEndRec the page size.
     * The total found comes back as intTotalRecCount.
     */
    private <T> List<T> page(SoapRequest request, SoapReply reply, List<T> all, Function<T, String[]> texts) {
        Matcher like = LIKE.matcher(request.get("filterDynamic"));
        String text = like.find() ? like.group(1).replace("''", "'").toLowerCase(Locale.ROOT) : "";
        List<T> found = new ArrayList<>();
        for (T entity : all) {
            for (String field : texts.apply(entity)) {
                if (field.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(entity);
                    break;
                }
            }
        }
        found.sort(Comparator.comparing(entity -> texts.apply(entity)[0].toLowerCase(Locale.ROOT)));
        reply.after("intTotalRecCount", String.valueOf(found.size()));
        int first = (int) Math.min(found.size(), Math.max(1, number(request, "intStartRec")) - 1);
        int size = (int) Math.max(1, number(request, "intEndRec"));
        return found.subList(first, Math.min(found.size(), first + size));
    }

    /** The tenant's SKUs by part number, with the filter's text in the part number or description. */
    private SoapReply skuGrid(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Sku sku : page(request, reply, store.skus(user.accessCode),
                sku -> new String[]{sku.partNumber, sku.description})) {
            reply.row("SKUID", sku.id, "PartNumber", sku.partNumber, "PartDescription", sku.description,
                    "SKUCategory", store.recordName("skucategory", user.accessCode, sku.categoryId),
                    "SKUImagesPath", "", "SKUImagePathOnS3", sku.imageUrl);
        }
        return reply;
    }

    /** The tenant's SKU of lngSKUID with its details; the picture's full URL is the file part. */
    private SoapReply skuDetail(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku == null) {
            return reply.message("Invalid SKU.");
        }
        return reply.row("SKUID", sku.id, "PartNumber", sku.partNumber, "PartDescription", sku.description,
                "SKUCategoryID", sku.categoryId, "SKUSubCategoryID", sku.subCategoryId, "ColorID", sku.colorId,
                "OwnerID", sku.ownerId, "SKUImagePathOnS3", sku.imageUrl, "SKUImagesPath", "");
    }

    /**
     * Creates (lngSKUID "0") a serialized SKU, which the SKU lists then show, or updates the
     * tenant's SKU: part number (required, unique in the tenant), description, category,
     * sub-category, colour and owner. A picture in bytePartImage (Base64 JPEG) becomes the SKU's,
     * kept as a data URL; without one the SKU keeps its picture.
     */
    private SoapReply saveSku(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        String id = String.valueOf(number(request, "lngSKUID"));
        String partNumber = request.get("strPartNumber").trim();
        if (partNumber.isEmpty()) {
            return reply.message("Please enter SKU.");
        }
        for (Store.Sku other : store.skus(user.accessCode)) {
            if (other.partNumber.equalsIgnoreCase(partNumber) && !other.id.equals(id)) {
                return reply.message("SKU " + partNumber + " already exists.");
            }
        }
        Store.Sku sku = id.equals("0") ? store.addSku(user.accessCode, partNumber, "") : store.sku(user.accessCode, id);
        if (sku == null) {
            return reply.message("Invalid SKU.");
        }
        sku.partNumber = partNumber;
        sku.description = request.get("strPartDescription").trim();
        sku.categoryId = String.valueOf(number(request, "lngSKUCategoryID"));
        sku.subCategoryId = String.valueOf(number(request, "lngSKUSubCategoryID"));
        sku.colorId = String.valueOf(number(request, "lngColorID"));
        sku.ownerId = String.valueOf(number(request, "lngOwnerID"));
        String image = request.get("bytePartImage").replaceAll("\\s", "");
        if (!image.isEmpty()) {
            sku.imageUrl = "data:image/jpeg;base64," + image;
        }
        return reply;
    }

    /** The tenant's locations by name, with the filter's text in the name, and their addresses. */
    private SoapReply locationGrid(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Location location : page(request, reply, store.locations(user.accessCode),
                location -> new String[]{location.name})) {
            reply.row("LocationID", location.id, "LocationName", location.name,
                    "AddressLine1", location.addressLine1, "AddressLine2", location.addressLine2,
                    "City", location.city, "ZipCode", location.zipCode,
                    "State", store.recordName("state", user.accessCode, location.stateId),
                    "Country", store.recordName("country", user.accessCode, location.countryId));
        }
        return reply;
    }

    /** The tenant's location of lngLocationID, or null. */
    private Store.Location location(Store.User user, SoapRequest request) {
        Store.Location location = store.location(request.get("lngLocationID").trim());
        return location != null && location.accessCode.equalsIgnoreCase(user.accessCode) ? location : null;
    }

    /**
     * The tenant's location of lngLocationID: its name, category, address, state and country, and
     * the fields that the app sends back unchanged when it saves (empty, as this server keeps none).
     */
    private SoapReply locationDetail(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Location location = location(user, request);
        if (location == null) {
            return reply.message("Invalid location.");
        }
        return reply.row("LocationID", location.id, "LocationName", location.name,
                "AddressLine1", location.addressLine1, "AddressLine2", location.addressLine2, "City", location.city,
                "StateID", location.stateId, "StateName", store.recordName("state", user.accessCode, location.stateId),
                "ZipCode", location.zipCode, "CountryID", location.countryId,
                "CountryName", store.recordName("country", user.accessCode, location.countryId),
                "LocationCategoryID", location.categoryId,
                "LocationCategory", store.recordName("locationcategory", user.accessCode, location.categoryId),
                "LocationShortName", "", "LocationCode", "", "CompanyID", "0", "PhoneNumber", "", "XCoordinate", "",
                "YCoordinate", "", "RegionID", "0", "Email", "", "Notes", "", "ColorCode", "", "IsActive", "true",
                "PrivateNotes", "");
    }

    /**
     * Creates a location of the tenant named strCompanyName (where the app sends the location's
     * name), of category lngLocationCategoryID, with its address; the other locations' lists then
     * show it.
     */
    private SoapReply createLocation(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        String name = request.get("strCompanyName").trim();
        if (name.isEmpty()) {
            return reply.message("Please enter location name.");
        }
        Store.Location location = store.addLocation(user.accessCode, name);
        location.categoryId = String.valueOf(number(request, "lngLocationCategoryID"));
        return address(request, location, reply);
    }

    /** Renames the tenant's location of lngLocationID to strLocationName and sets its address. */
    private SoapReply updateLocation(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Location location = location(user, request);
        if (location == null) {
            return reply.message("Invalid location.");
        }
        String name = request.get("strLocationName").trim();
        if (name.isEmpty()) {
            return reply.message("Please enter location name.");
        }
        location.name = name;
        return address(request, location, reply);
    }

    /** Sets the location's address from the fields that CompanySave and LocationSave share. */
    private static SoapReply address(SoapRequest request, Store.Location location, SoapReply reply) {
        location.addressLine1 = request.get("strAddressLine1").trim();
        location.addressLine2 = request.get("strAddressLine2").trim();
        location.city = request.get("strCity").trim();
        location.stateId = String.valueOf(number(request, "lngStateID"));
        location.countryId = String.valueOf(number(request, "lngCountryID"));
        location.zipCode = request.get("strZipCode").trim();
        return reply;
    }
}
