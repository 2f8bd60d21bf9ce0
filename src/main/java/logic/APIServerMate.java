/*
 * Wraps a remote tracking service's HTTP API in static methods. Almost every method builds a
 * relative path and query string, hands it to getRequest (or a JSON body to postRequest), and
 * returns the raw response text for the caller to parse. The base address is read from the api.url
 * system property when the class loads, and any path starting with "http" is used unchanged.
 * Callers first get a session hash from getToken, getTokenPost or getAdminToken and pass it as
 * token to every other method. A few methods parse vehicle, tracker, zone and driver lists into
 * model objects, and small date helpers produce the URL-ready time bounds that the history queries
 * use.
 */
package logic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import model.NavmiDriver;
import model.NavmiGeo;
import model.NavmiTracker;
import model.NavmiVeh;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DateTimeUtil;

/**
 * Holds no instance state: every method is static, and the only shared value is the base address
 * below.
 */
public class APIServerMate {
	
	/**
	 * Read once at class initialisation, so changing the system property later has no effect.
	 * Relative paths are appended to it directly, so the value needs a trailing slash.
	 */
	private static String API = System.getProperty("api.url", "https://api.navixy.com/v2/");
	
	/**
	 * Sends a GET and returns the body on HTTP 200. Any other status returns "Error: <code>
	 * mensaje: <reason>", for example "Error: 404 mensaje: Not Found", and a caught exception
	 * returns an empty string. Callers tell success from failure only by that empty string or the
	 * "Error" prefix, so the prefix format must stay as it is.
	 */
	public static String getRequest(String url) {
		String linea = "", resultado = "";
		int responseCode = 0;
		try {
			// A relative path such as "tracker/list?hash=..." is appended to the base address,
			// while an absolute address like the one SendMessage builds is used unchanged. Nothing
			// here encodes the query, so each caller must already have escaped spaces and other
			// characters.
			URL finalURL = new URL(url.startsWith("http") ? url : API + url);
			HttpURLConnection con = (HttpURLConnection) finalURL.openConnection();
			con.setRequestMethod("GET");
			// getResponseCode sends the request and waits for the reply. It returns -1 when the
			// reply is not valid HTTP, which also ends in the error branch.
			responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
				// readLine drops line terminators, so a multi-line body is joined with no
				// separators. That does not matter for JSON, but any text that relied on newlines
				// is changed.
				while((linea = br.readLine())!=null) {
					resultado += linea;
				}
				br.close();
				return resultado;
			} else {
				// Failures keep only the status line, and the error body is never read. The nested
				// try means that a failure while reading the reason phrase still keeps the status
				// code.
				try {
					resultado = "Error: "+responseCode+" mensaje: "+con.getResponseMessage();
				}catch (Exception e) {
					resultado = "Error: "+responseCode;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after a non-200 status, carrying the error text, or after a caught exception.
		// After an exception the value is empty, unless a read failed partway, in which case the
		// lines already read are returned.
		return resultado;
	}
	
	/**
	 * Has the same result contract as getRequest but sends json as a UTF-8 body. Unlike getRequest
	 * it always prefixes the base address, so url must be relative. A null json throws at
	 * toString, before the try can catch it.
	 */
	public static String postRequest(String url, JSONObject json) {
		String linea = "", resultado = "";
		int responseCode = 0;
		String jsonInputString = json.toString();
		try {
			URL finalURL = new URL(API + url);
			HttpURLConnection con = (HttpURLConnection) finalURL.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; utf-8");
			con.setRequestProperty("Accept", "application/json");
			// Output must be enabled before getOutputStream is called. The body must be fully
			// written and the stream closed before getResponseCode, which is the call that sends
			// the request and waits for the reply.
			con.setDoOutput(true);
			try(OutputStream os = con.getOutputStream()){
			    byte[] input = jsonInputString.getBytes("utf-8");
			    os.write(input, 0, input.length);			
			}
			responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
				while((linea = br.readLine())!=null) {
					resultado += linea;
				}
				br.close();
				return resultado;
			} else {
				try {
					resultado = "Error: "+responseCode+" mensaje: "+con.getResponseMessage();
				}catch (Exception e) {
					resultado = "Error: "+responseCode;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultado;
	}
	
	/**
	 * Genera una cadena con la fecha y hora actuales (menos 6 horas) desplazadas el numero de dias indicado,
	 * con el formato necesario para la URL.
	 * @param dias numero de dias a sumar.
	 * @return fecha y hora separadas por %20.
	 */
	public static String getTomorrow(int dias) {
		String t1 = "";
		String t2 = "";
		String time = "";
		try {
			// All date helpers shift the current time back six hours before formatting, so their
			// "now" runs six hours behind whatever DateTimeUtil.getNow returns. For example, at
			// 03:00 the shifted time is 21:00, and the date formatted is the previous day.
			Date fecha = DateTimeUtil.addHoursToDate(DateTimeUtil.getNow(), -6.0);
			Calendar calendar = Calendar.getInstance();
		   	calendar.setTime(fecha);
		   	// Adding to DAY_OF_YEAR rolls over month and year boundaries, and a negative dias
		   	// moves backwards. With dias 1 the result is the shifted time one day later, which
		   	// getTripCost and the event queries use as an upper bound one day ahead.
		   	calendar.add(Calendar.DAY_OF_YEAR,dias);
			t1 = DateTimeUtil.dateToDayString(calendar.getTime());
			t2 = DateTimeUtil.dateToTimeString(calendar.getTime());
			// Day and time are joined by %20 rather than a space, so the value can go straight
			// into a query string. Any failure leaves the empty string.
			time = t1+"%20"+t2;
		} catch (Exception e) {
			System.out.println("Error getTomorrow: "+e);
		}
		return time;
	}
	public static String getToday() {
		String t1 = "";
		String time = "";
		try {
			// Returns midnight of the shifted day. Because of the six-hour shift, any time between
			// 00:00 and 06:00 still yields the previous calendar day.
			Date fecha = DateTimeUtil.addHoursToDate(DateTimeUtil.getNow(), -6.0);
			t1 = DateTimeUtil.dateToDayString(fecha);
			time = t1+"%20"+"00:00:00";
		} catch (Exception e) {
			System.out.println("Error getTomorrow: "+e);
		}
		return time;
	}
	public static String getHourConvert(int min) {
		String t1 = "";
		String t2 = "";
		String time = "";
		try {
			Date fecha = DateTimeUtil.addHoursToDate(DateTimeUtil.getNow(), -6.0);
			Calendar calendar = Calendar.getInstance();
		   	calendar.setTime(fecha);
		   	// Moves the shifted time by min minutes. getHourConvert(-15) gives fifteen minutes
		   	// before the shifted now, which is the lower bound of the rolling windows in
		   	// getTripCost, getParadas, getTerminales and getIdleEvents.
		   	calendar.add(Calendar.MINUTE,min);
			t1 = DateTimeUtil.dateToDayString(calendar.getTime());
			t2 = DateTimeUtil.dateToTimeString(calendar.getTime());
			time = t1+"%20"+t2;
		} catch (Exception e) {
			System.out.println("Error getHourConvert: "+e);
		}
		return time;
	}
	
	public static String getYesterday() {
		String t1 = "";
		String time = "";
		try {
			Date fecha = DateTimeUtil.addHoursToDate(DateTimeUtil.getNow(), -6.0);
			// Takes the day before the shifted date and formats it at 00:00:00. Together with
			// getToday this covers exactly one full shifted day.
			Date dia = DateTimeUtil.addDaysToDate(fecha, -1);
			t1 = DateTimeUtil.dateToDayString(dia);
			time = t1+"%20"+"00:00:00";
		} catch (Exception e) {
			System.out.println("Error getHourConvert: "+e);
		}
		return time;
	}
		
	/**
	 * Permite realizar Autorizacion al actual usuario a través del
	 * hash generado por esta, permite utilizar cualquier ednpoint de la API. 
	 * @param user Es el usuario con el que se va autenticar.
	 * @param password Es la contraseña con el que se va autenticar.
	 * @return token que debe mandarse en todas las solicitudes.
	 */
	public static String getToken(String user, String password) {
		String token = "";
		try {
			// Login and password are trimmed and URL-encoded, so spaces or symbols inside them
			// survive the trip. A null argument throws a NullPointerException, which the catch
			// turns into an empty token.
			String url = "user/auth?login="+URLEncoder.encode(user.trim(), "UTF-8")+"&password="+URLEncoder.encode(password.trim(), "UTF-8");			
			token = getRequest(url);
			// An empty reply or an "Error..." string is returned to the caller unchanged. Callers
			// must check for both before using the result as a hash.
			if (!token.isEmpty() && !token.startsWith("Error")) {
				JSONObject obj = new JSONObject(token);
				// token already holds the raw body at this point. If the body is not JSON or has
				// no "hash", the exception leaves that raw body as the return value.
				token = obj.getString("hash");
			}		
		}catch (Exception e) {
			System.out.println("Error getToken: "+e);
		}
		return token;
	}
	
	/**
	 * Permite realizar Autorizacion al actual usuario a través del
	 * hash generado por esta, permite utilizar cualquier ednpoint de la API. 
	 * @param user Es el usuario con el que se va autenticar.
	 * @param password Es la contraseña con el que se va autenticar.
	 * @return token que debe mandarse en todas las solicitudes.
	 */
	public static String getTokenPost(String user, String password) {
		String token = "";
		try {
			// Credentials travel in the JSON body. The path still carries a bare login query
			// parameter with no value, and postRequest prefixes the path with the base address.
			String url = "user/auth?login";
			JSONObject json = new JSONObject();
			json.put("login", user.trim());
			json.put("password", password.trim());
			token = postRequest(url, json);
			if (!token.isEmpty() && !token.startsWith("Error")) {
				JSONObject obj = new JSONObject(token);
				token = obj.getString("hash");
			}		
		}catch (Exception e) {
			System.out.println("Error getToken: "+e);
		}
		return token;
	}
	
	/**
	 * Permite realizar Autorizacion al administrador a través del
	 * hash generado por esta, permite utilizar cualquier ednpoint de la API. 
	 * @return token que debe mandarse en todas las solicitudes.
	 */
	public static String getAdminToken() {
		String token = "";
		try {
			// Uses the panel authentication path with credentials fixed in the query string. The
			// reply is handled exactly as in getToken.
			String url = "panel/account/auth/?login=ADMIN_LOGIN&password=ADMIN_PASSWORD";			
			token = getRequest(url);
			if (!token.isEmpty() && !token.startsWith("Error")) {
				JSONObject obj = new JSONObject(token);
				token = obj.getString("hash");
			}		
		}catch (Exception e) {
			System.out.println("Error getAdminToken: "+e);
		}
		return token;
	}
	
	/**
	 * Permite obtener los datos de los subusuarios de la cuenta de navixy.  
	 * @return json con los datos de los subusuarios.
	 */
	public static String subUserList(String token) {
		String SubUserInfo = "";
		try {
			// Calling trim makes a null token fail here, inside this method's catch, rather than
			// in getRequest. The method then returns the empty string.
			String url = "subuser/list?hash="+token.trim();
			SubUserInfo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return SubUserInfo;
	}
	
	/**
	 * Permite obtener los grupos de seguridad de los subusuarios de la cuenta de navixy.  
	 * @return json con los grupos de seguridad.
	 */
	public static String securityGroup(String token) {
		String SubUserInfo = "";
		try {
			// Same pattern as subUserList. The reply is the raw security group list, and it is an
			// error string or empty on failure.
			String url = "subuser/security_group/list?hash="+token.trim();
			SubUserInfo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return SubUserInfo;
	}
	/**
	 * Permite obtener los trackers del subuser de la cuenta de navixy.
	 * @param token es el token actual. 
	 * @param subuser_id es el id del subuser.
	 * @return json con los trackers del subuser.
	 */
	public static String subUserTrackers(String token, int subuser_id) {
		String SubUserInfo = "";
		try {
			// subuser_id is an int, so it needs no encoding. A null token yields an empty result
			// through the catch.
			String url = "subuser/tracker/list?hash="+token.trim()+"&subuser_id="+subuser_id;
			SubUserInfo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return SubUserInfo;
	}
	
	/**
	 * Permite insertar un sub cuenta con los parametros necesarios a la cuenta principal de navixy.
	 * @param token Es el token actual de la cuenta principal.
	 * @param first_name Es el primer nombre de la persona que quiere hacer el registro en navixy
	 * @param last_name Es el apellido del primer nombre, ejemplo: PEREZ/LOPEZ
	 * @param phone Es el numero de telefono del usuario.
	 * @param login Es el correo o directorio de esta persona a la que se le quiere hacer el registro. Si esta persona no cuenta con un correo deberá crearse uno previamente.
	 * @param password Es la contraseña por default que se quiere poner de inicio en esta cuenta. El usuario deberá modificarla posteriormente.
	 * @return se inserta una sub cuenta para el cliente de navixy. Devuelve la respuesta enviada desde el servidor.
	 */
	public static String subUserInsert(String token, String first_name, String last_name, String phone, String login, Boolean activated, String password, int security_group_id) {
		String insert = "";
		try {
			// The user JSON is built by concatenation, with values placed inside quotes exactly as
			// given, and activated prints as true, false or null. Only spaces are encoded
			// afterwards, so values must not contain double quotes, ampersands, hash marks or
			// other characters that would break the JSON or the query string. The password is sent
			// twice: inside the user object and as its own parameter.
			String url = "subuser/register?hash="+ token + "&user={"+
					"\"security_group_id\":" + security_group_id + "," +
					"\"first_name\":\"" + first_name + "\"," +
					"\"last_name\":\"" + last_name + "\"," +
					"\"phone\":\"" + phone + "\"," +
					"\"login\":\"" + login + "\"," +
					"\"activated\":" + activated + "," +
					"\"password\":\"" + password + "\"," +
					"\"legal_type\": " + "\"individual\"" + "}"+
					"&password="+password;
			// Spaces become %20, but the braces, quotes and colons of the JSON stay literal in the
			// URL.
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	
	public static String subUserEdit(String token, int id, String first_name, String last_name, String phone, String login, Boolean activated, int security_group_id) {
		String insert = "";
		try {
			
			// Unlike subUserInsert, string fields go through JSONObject.quote, which adds the
			// surrounding quotes and escapes quotes and backslashes. The whole user object is then
			// URL-encoded, so any character in a name or login reaches the server intact.
			String url = "subuser/update?hash="+ token + "&user="+URLEncoder.encode("{"+
					"\"id\":" + id + "," +
					"\"activated\":" + activated + "," +
					"\"login\":" + JSONObject.quote(login) + ","+
					"\"first_name\":" + JSONObject.quote(first_name) + "," +
					"\"last_name\":" + JSONObject.quote(last_name) + "," +
					"\"legal_type\": " + "\"individual\"," + 
					"\"phone\":" + JSONObject.quote(phone) + "," +
					"\"security_group_id\":" + security_group_id + "}", "UTF-8");
					// URLEncoder has already turned spaces in the user object into '+', so this
					// replacement only affects spaces in the token part.
					url=url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	
	public static String subUserDelete(String token, int subuser_id) {
		String insert = "";
		try {
			String url = "subuser/delete?hash="+ token + "&subuser_id="+subuser_id;
			// The id is an int, so only the token could contain a space here.
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	
	public static String trackerBind(String token, String trackers, int subuser_id) {
		String insert = "";
		try {
			// trackers is pasted in raw, so the caller must pass the whole JSON array text, for
			// example "[101,102]". A space after a comma becomes %20.
			String url = "subuser/tracker/bind?hash="+ token + "&subuser_id="+subuser_id+"&trackers="+trackers;
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	
	public static String trackerBindPost(String token, List<Integer> trackers, int subuser_id) {
		String insert = "";
		try {
			String url = "subuser/tracker/bind";
			JSONObject obj = new JSONObject();
			// The hash travels in the body rather than the query. Passing a List to JSONObject.put
			// makes org.json store it as a JSON array, so trackers 101 and 102 are sent as
			// "trackers":[101,102].
			obj.put("hash", token);
			obj.put("subuser_id", subuser_id);
			obj.put("trackers", trackers);
			insert = postRequest(url, obj);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	public static String trackerUnbind(String token, String trackers, int subuser_id) {
		String insert = "";
		try {
			// Mirrors trackerBind, so trackers must again be complete JSON array text.
			String url = "subuser/tracker/unbind?hash="+ token + "&subuser_id="+subuser_id+"&trackers="+trackers;
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSubUserInfo: "+e);
		}
		return insert;
	}
	
	/**
	 * Permite obtener el estado actual de la cuenta.  
	 * @param token es un String que se obtiene mediante el autenticador(getToken).
	 * @return json con los datos del estado actual del usuario.
	 */
	public static String getUserInfo(String token) {
		String userInfo = "";
		try {
			// Trims the token like the other account queries. The reply is the raw account state
			// JSON, and it is an error string or empty on failure.
			String url = "user/get_info?hash="+token.trim();
			userInfo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getUserInfo: "+e);
		}
		return userInfo;
	}
	
	public static String getTracker(String token) {
		String trackers_id = "";
		try {
			// Uses the same vehicle list path as getVehicleList. The only difference is that this
			// method trims the token first.
			String url = "vehicle/list/?hash="+token.trim();
			trackers_id = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTracker: "+e);
		}
		return trackers_id;
	}
	
	public static ArrayList<NavmiVeh> getTrackerInfo(String tag, String token) {		
		ArrayList<NavmiVeh> trackersArray = new ArrayList<>();
		NavmiVeh aux = null;
		try {
			// Scans the full vehicle list and keeps the vehicles whose tags match tag, filling one
			// NavmiVeh per match. If the list cannot be fetched or parsed, the outer catch returns
			// an empty list.
			String trackers_info = APIServerMate.getVehicleList(token);
			JSONObject obj = new JSONObject(trackers_info); 
			JSONArray jaTracker = obj.getJSONArray("list");
			//ciclo para obtener todos los vehiculos (equipos)
			for (int i = 0; i < jaTracker.length(); i++) {
				JSONObject objVeh = jaTracker.getJSONObject(i);
				// The check looks for the word "tags" anywhere in the serialized vehicle, labels
				// included. If it matches but there is no tags array, getJSONArray throws, and the
				// outer catch ends the whole scan and returns the vehicles collected so far.
				if(objVeh.toString().contains("tags")) {
					JSONArray jaTag = objVeh.getJSONArray("tags");					
					for (int j = 0; j < jaTag.length();j++) {
						// Each tag is matched as a substring of its text, so tag "5" also matches
						// tags 15 and 50. A vehicle with two matching tags is added twice, once
						// for each matching entry.
						if (jaTag.get(j).toString().contains(tag.trim())) {
							try {
								aux = new NavmiVeh();
								try {
									// A missing label, model or subtype falls back to
									// "Desconocido" without dropping the vehicle.
									aux.setDescription(objVeh.getString("label"));									
								}catch (Exception e) {
									aux.setDescription("Desconocido");
								}
								try {									
									aux.setMarca(objVeh.getString("model"));
								}catch (Exception e) {
									aux.setMarca("Desconocido");
								}
								try {									
									aux.setModelo(objVeh.getString("subtype"));
								} catch (Exception e) {
									aux.setModelo("Desconocido");
								}
								try {
									// A failure here is ignored, but the next line reads the same
									// key again without protection. A vehicle lacking tracker_id
									// therefore still ends in the inner catch.
									aux.setMzoneScopeID(String.valueOf(objVeh.getInt("tracker_id")));
								} catch (Exception e) {
								}			    				    			    			
								// tracker_id and reg_number are required. If either is missing,
								// control jumps to the inner catch, which logs the partly filled
								// vehicle and drops it.
								aux.setUnitId(Integer.toString(objVeh.getInt("tracker_id")));
								aux.setRegistration(objVeh.getString("reg_number"));																																							
								// The modification stamp is the current UTC time. The scope type
								// and the year are fixed values, not read from the response.
								aux.setModifiedDateUTC(DateTimeUtil.getNowUTC());
								aux.setMzoneScopeTypeId("mzone");
								aux.setAño(2018);
								System.out.println(i+" UnitId: "+aux.getUnitId()+", Label: "+aux.getDescription()+", Marca: "+aux.getMarca()+", Modelo: "+aux.getModelo()+", Placa: "+aux.getRegistration());
								trackersArray.add(aux);
								} catch (Exception e) {
									// aux is created before any field that can fail, so these
									// getters never run on a null object.
									System.out.println("MALAS: "+i+" UnitId: "+aux.getUnitId()+", Label: "+aux.getDescription()+", Marca: "+aux.getMarca()+", Modelo: "+aux.getModelo()+", Placa: "+aux.getRegistration());
								}
						}
					}
				}
			}
			return trackersArray;
		} catch (Exception e) {
			System.out.println("Error getTrackerInfo: "+e);
		}
		return trackersArray;
	}
	
	public static String containsTag(String tag, String token) {
		String tracker = "";
		try {
			// Returns tag.trim() if any vehicle's tags array text contains it. It returns "N/A" if
			// the list has vehicles but none match, and an empty string when the list is empty or
			// the fetch fails before the loop.
			String trackers_info = getVehicleList(token);
			JSONObject json = new JSONObject(trackers_info);
			JSONArray jArray = json.getJSONArray("list");
			for (int i = 0; i <jArray.length(); i++) {
				JSONObject vehicle = jArray.getJSONObject(i);
				if(vehicle.toString().contains("tags")) {
					JSONArray tagArray = vehicle.getJSONArray("tags");
					// Matches against the whole array's JSON text, so tag "5" is found inside [15]
					// as well.
					if (tagArray.toString().contains(tag.trim())) {
						tracker = tag.trim();
						// The first match ends the search. Until then, every non-matching vehicle
						// rewrites the result to "N/A".
						break;
					} else {
						tracker = "N/A";
					}
				} else {
					tracker = "N/A";
				}
			}
			return tracker;
		}catch (Exception e) {
			System.out.println("Error searchTag: "+e);
		}	
		return tracker;
	}

	public static ArrayList<NavmiVeh> getAllTrackers(String token) {
		ArrayList<NavmiVeh> trackers = new ArrayList<>();
		NavmiVeh aux = null;
		try {
			// Converts every vehicle, with no tag filter, into a NavmiVeh carrying its id, tracker
			// id, label and registration.
			String trackers_info = getVehicleList(token);
			JSONObject root = new JSONObject(trackers_info);
			JSONArray jArray = root.getJSONArray("list");
			for (int i = 0; i <jArray.length(); i++) {
				JSONObject t = jArray.getJSONObject(i);
				int trackerId = 0;
				try {
					aux = new NavmiVeh();
					try {
						// A vehicle without tracker_id keeps trackerId 0, so its unit id becomes
						// "0".
						trackerId = t.getInt("tracker_id");
					}catch (Exception e) {
					}
					
					// The vehicle's own id is required, and if it is missing the empty catch drops
					// that vehicle silently. optString returns "" for a missing label or
					// reg_number.
					aux.setId(t.getInt("id"));
					aux.setUnitId(String.valueOf(trackerId));
					aux.setDescription(t.optString("label"));
					aux.setRegistration(t.optString("reg_number"));
					trackers.add(aux);
				}catch (Exception e) {
				}
			}
			return trackers;
		}catch (Exception e) {
			System.out.println("Error searchTag: "+e);
		}	
		return trackers;
	}
	
	public static ArrayList<NavmiTracker> getTrackers(String token){
		ArrayList<NavmiTracker> trackers = new ArrayList<>();
		NavmiTracker aux = null;
		try {
			// Reads the tracker list, not the vehicle list, so the ids here are tracker ids.
			String trackers_info = getTrackerList(token);
			JSONObject object = new JSONObject(trackers_info);
			JSONArray jArray = object.getJSONArray("list");
			for (int i = 0; i <jArray.length(); i++) {
				JSONObject t = jArray.getJSONObject(i);
				int trackerId = 0;
				try {
					aux = new NavmiTracker();
					try {
						// A missing id leaves 0. Label, source.id, source.device_id and clone are
						// required, and if any one is missing the tracker is dropped silently.
						trackerId = t.getInt("id");
					}catch (Exception e) {
					}
					aux.setId(trackerId);
					aux.setLabel(t.getString("label"));
					aux.setSourceId(t.getJSONObject("source").getInt("id"));
					aux.setDeviceId(t.getJSONObject("source").getString("device_id"));
					aux.setClone(t.getBoolean("clone"));
					trackers.add(aux);
				}catch (Exception e) {
				}
			}
			return trackers;
		}catch (Exception e) {
			System.out.println("Error getTrackers: "+e);
		}	
		return trackers;
	}
	
	public static ArrayList<NavmiGeo> getGeoInfo(String tag, String token){
		ArrayList<NavmiGeo> geoArray = new ArrayList<>();
		NavmiGeo aux = null;
		try {
			// Builds NavmiGeo objects for circle and polygon zones tagged with tag. Zones of any
			// other type are skipped without a message. Each matching polygon costs one extra
			// request to fetch its points.
			String geoInfo = getGeo(token);
			String aristas ="";
			JSONObject obj = new JSONObject(geoInfo);
			JSONArray jaGeo = obj.getJSONArray("list");
			for (int i=0; i < jaGeo.length();i++) {												
				JSONObject objGeo = jaGeo.getJSONObject(i);					
				// Uses the same loose "tags" test as getTrackerInfo. A zone whose text holds the
				// word but lacks the array throws, and the outer catch ends the scan.
				if (objGeo.toString().contains("tags")) {					
					JSONArray jaTag = objGeo.getJSONArray("tags");
					for(int j=0;j<jaTag.length();j++) {
						// The type is read inside the tag loop, once per tag entry. A message is
						// printed for each tag entry that does not match.
						String geoType = objGeo.getString("type");
						if (geoType.toString().contains("circle")) { 							
							if (jaTag.get(j).toString().contains(tag.trim())) {
								aux = new NavmiGeo();
								aux.setId(String.valueOf(objGeo.getInt("id")));
								aux.setDescription(objGeo.getString("label"));
								// The geometry text puts longitude before latitude: a center at
								// lat 19.5, lng -99.1 gives POINT (-99.1 19.5). The text is built
								// as JSON and parsed back into a JSONObject under the key
								// "Geometry".
								aux.setGeometry(new JSONObject("{\"Geometry\":\"POINT ("+objGeo.getJSONObject("center").getFloat("lng")+" "+objGeo.getJSONObject("center").getFloat("lat")+")\"}"));
								// getInt truncates a fractional radius, so 150.7 becomes 150.
								aux.setBufferValue(objGeo.getInt("radius"));
								aux.setPlaceType(1);
								aux.setSpeed("null");
								aux.setColor(objGeo.getString("color"));
								try {
									// Latitude and longitude are stored as double text, which can
									// show more digits than the float values used in the geometry.
									aux.setLatitud(String.valueOf(objGeo.getJSONObject("center").getDouble("lat")));
									aux.setLongitud(String.valueOf(objGeo.getJSONObject("center").getDouble("lng")));	
								} catch (Exception e) {
									aux.setLatitud("0.0");
									aux.setLongitud("-0.0");
								}
								geoArray.add(aux);
							}else {
								System.out.println("La Geocerca no esta suscrita a este tag: "+tag);	
							}							
						}else if (geoType.toString().contains("polygon")) {							
							if (jaTag.get(j).toString().contains(tag.trim())) {								
								String id = String.valueOf(objGeo.getInt("id"));
								// Fetches this zone's points. If that request fails, the empty or
								// error string makes the JSONObject constructor throw, and the
								// outer catch ends the scan.
								String data = getGeoPolygon_Info(id,token);
								JSONObject polygonData = new JSONObject(data);
								JSONArray polygonPoints = polygonData.getJSONArray("list");
								for(int k=0;k<polygonPoints.length();k++) {									
									JSONObject point = polygonPoints.getJSONObject(k);
									String lat = String.valueOf(point.getFloat("lat"));
									String lng = String.valueOf(point.getFloat("lng"));
									// Points are appended as "lng lat," in list order. Points (lat
									// 19.4, lng -99.1) then (lat 19.5, lng -99.2) give "-99.1
									// 19.4,-99.2 19.5," before the trim.
									aristas = aristas+lng+" "+lat;
									aristas = aristas+",";									
								}
								// quita la coma final
								aristas = aristas.substring(0, aristas.length()-1);									
								aux = new NavmiGeo();
								aux.setId(String.valueOf(objGeo.getInt("id")));
								aux.setDescription(objGeo.getString("label"));
								// The same vertex string feeds both the POLYGON geometry text and
								// setAristas. The buffer is 0.0 because polygons have no radius.
								aux.setGeometry(new JSONObject("{\"Geometry\":\"POLYGON ("+aristas+")\"}"));
								aux.setBufferValue(0.0);
								aux.setPlaceType(1);
								aux.setSpeed("null");
								aux.setColor(objGeo.getString("color"));
								aux.setAristas(aristas);								
								geoArray.add(aux);
								// Resetting here keeps one polygon's vertices from being prefixed
								// to the next matching polygon's.
								aristas="";
							}else {
								System.out.println("La Geocerca no esta suscrita a este tag: "+tag);	
							}								
						}					
					}					
				} else {
					System.out.println("La Geocerca no tiene tag's");	
				}
			}
			return geoArray;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error getGeoInfo: "+e);
		}		
	return geoArray;
	}
	
	public static ArrayList<NavmiGeo> getAllGeoInfo(String token){
		ArrayList<NavmiGeo> geoArray = new ArrayList<>();
		NavmiGeo aux = null;
		try {
			// Works like getGeoInfo but without a tag filter, and each object also records its
			// zone type. Circles get a center and radius; polygons get their vertex string.
			String geoInfo = getGeo(token);
			String aristas ="";
			JSONObject obj = new JSONObject(geoInfo);
			JSONArray jaGeo = obj.getJSONArray("list");
			for (int i=0; i < jaGeo.length();i++) {												
				JSONObject objGeo = jaGeo.getJSONObject(i);	
				String type = objGeo.getString("type");
				if (type.toString().contains("circle")) { 
					aux = new NavmiGeo();
					aux.setType(type);
					aux.setId(String.valueOf(objGeo.getInt("id")));
					aux.setDescription(objGeo.getString("label"));
					// There is no fallback here. A circle without center lat and lng throws, and
					// the outer catch returns only the zones gathered so far.
					aux.setLatitud(String.valueOf(objGeo.getJSONObject("center").getFloat("lat")));
					aux.setLongitud(String.valueOf(objGeo.getJSONObject("center").getFloat("lng")));
					aux.setBufferValue(objGeo.getInt("radius"));
					geoArray.add(aux);
				}else if (type.toString().contains("polygon")) {							
						String id = String.valueOf(objGeo.getInt("id"));
						String data = getGeoPolygon_Info(id,token);
						JSONObject polygonData = new JSONObject(data);
						JSONArray polygonPoints = polygonData.getJSONArray("list");
						for(int k=0;k<polygonPoints.length();k++) {									
							JSONObject point = polygonPoints.getJSONObject(k);
							String lat = String.valueOf(point.getFloat("lat"));
							String lng = String.valueOf(point.getFloat("lng"));
							// Uses the same lng-lat vertex format as getGeoInfo, and the trim
							// below likewise needs at least one point.
							aristas = aristas+lng+" "+lat;
							aristas = aristas+",";									
						}
						// quita la coma final
						aristas = aristas.substring(0, aristas.length()-1);									
						aux = new NavmiGeo();
						aux.setType(type);
						aux.setId(String.valueOf(objGeo.getInt("id")));
						aux.setDescription(objGeo.getString("label"));
						aux.setAristas(aristas);
						aux.setBufferValue(0.0); 
						geoArray.add(aux);
						// Cleared after each polygon so that vertices never carry over to the next
						// zone.
						aristas="";								
				}												
			}
			return geoArray;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error getAllGeoInfo: "+e);
		}
		return geoArray;
	}
	
	public static String getTags(String token) {
		String tags = "";
		try {
			// The token is not trimmed here. The reply is the raw tag list, which supplies the ids
			// that vehicleTags expects.
			String url = "tag/list/?hash="+token;
			tags = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTags: "+e);
		}
		return tags;
	}
	
	/**
	 * Comando utilizado para validar el id del tag asociado al vehiculo
	 * @param token es el valor hash que sirve de acceso al ednpoint.
	 * @param id del tag (obtener mediante: getTags.
	 * @return Lista de los vehiculos asociados al tag especificado.
	 */
	public static String vehicleTags (String token, int id) {
		String tags = "";
		try {
			// The id is wrapped in a one-element array, and entity types are limited to vehicles.
			// Brackets and quotes go into the URL unencoded.
			String url = "tag/search?hash="+token+"&tag_ids=["+id+"]"+"&entity_types=[\"vehicle\"]";
			tags = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error vehicleTags: "+e);
		}
		return tags;
	}
	
	/**
	 * Obtiene la lista de vehiculos de la cuenta.
	 * @param token String 
	 * @return vehicle_list JsonString
	 */
	public static String getVehicleList(String token) {
		String tracker_list = "";
		try {
			// Shared source for getTrackerInfo, containsTag and getAllTrackers. Unlike getTracker,
			// it does not trim the token.
			String url = "vehicle/list/?hash="+token;
			tracker_list = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getVehicle_list: "+e);
		}
		return tracker_list;
	}
	
	public static String getTrackerList(String token) {
		String tracker_list = "";
		try {
			// Source for getTrackers. This list is separate from the vehicle list and is keyed by
			// tracker ids.
			String url = "tracker/list/?hash="+token;
			tracker_list = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getVehicle_list: "+e);
		}
		return tracker_list;
	}
	
	public static String getTripCost(String token, String tracker_id) {
		String tripcost = "";
		try {
			// The window runs from 15 minutes before the shifted now to the same time one day
			// later. Both bounds already contain %20, so no further replacement is needed. A null
			// tracker_id throws at trim and yields "".
			String url = "driver/journal/proposal/list/?hash="+token+"&tracker_id="+tracker_id.trim()+"&from="+getHourConvert(-15)+"&to="+getTomorrow(1);
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripCost: "+e);
		}
		return tripcost;
	}
	
	public static String getTrackerRead(String token, String tracker_id, String from, String to) {
		String tripcost = "";
		try {
			// from and to are expected as "day time" text, and their spaces become %20 here. The
			// raw response is also printed to standard output on every call.
			String url = "track/read/?hash="+token+"&tracker_id="+tracker_id.trim()+"&from="+from+"&to="+to;
			tripcost = getRequest(url.replace(" ", "%20"));
			System.out.println(tripcost);
		}catch (Exception e) {
			System.out.println("Error getTrackerRead: "+e);
		}
		return tripcost;
	}
	
	public static String getTrip(String token, String tracker_id, String from, String to) {
		String tripcost = "";
		try {
			// Requests the same proposal list as getTripCost, but with bounds chosen by the
			// caller.
			String url = "driver/journal/proposal/list/?hash="+token+"&tracker_id="+tracker_id.trim()+"&from="+from+"&to="+to;
			url=url.replace(" ", "%20");
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTrip: "+e);
		}
		return tripcost;
	}
		
	public static String getServiceTaskList(String token) {
		String service_list = "";
		try {
			// Fetches the account's service tasks and returns the raw reply.
			String url = "vehicle/service_task/list/?hash="+token;
			service_list = getRequest(url);
			
		}catch (Exception e) {
			System.out.println("Error getServiceTaskList: "+e);
		}
		return service_list;
	}
	
	/**
	 * Obtiene el historial de eventos del tracker_id especificado.
	 * @param token
	 * @param tracker_id
	 * @param from
	 * @param to
	 * @return json con el historial.
	 */
	public static String getHistory(String token, String tracker_id, String from, String to) {
		String tripcost = "";
		try {
			// tracker_id is wrapped in a one-element array. There is no events filter, so every
			// event type in the range comes back.
			String url = "history/tracker/list?hash="+token+"&trackers=["+tracker_id.trim()+"]&from="+from+"&to="+to;
			url=url.replace(" ", "%20");
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getHistoryAlert: "+e);
		}
		return tripcost;
	}
	
	public static String getTripDriver(String token, String tracker_id, String from, String to) {
		String tripcost = "";
		try {
			// Uses the journal entry list rather than the proposal list that getTrip reads. The
			// parameters and encoding are the same.
			String url = "driver/journal/entry/list/?hash="+token+"&tracker_id="+tracker_id.trim()+"&from="+from+"&to="+to;
			url=url.replace(" ", "%20");
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripDriver: "+e);
		}
		return tripcost;
	}
	
	public static String getDriverById(String token, int driver_id) {
		String tripcost = "";
		try {
			// The employee id is an int and needs no encoding. The reply is parsed by
			// GetDriverName.
			String url = "employee/read/?hash="+token+"&employee_id="+driver_id;
			url=url.replace(" ", "%20");
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getDriverById: "+e);
		}
		return tripcost;
	}
	
	public static NavmiDriver GetDriverName(String token, int driver_id) {
		NavmiDriver aux = null;
		try {
			String hardware_key = "N/A";
			String driver ="Conductor Desconocido";
			String request = getDriverById(token, driver_id);
			// Returns null when the employee request fails or the reply has no "value" object,
			// because the outer catch swallows the error before aux is created.
			JSONObject obj = new JSONObject(request).getJSONObject("value");		
			try {
				// Fields are read in order, and the first missing one stops the rest. With
				// first_name present but no last_name, the driver is just the first name and
				// hardware_key stays "N/A". With no first_name, the name stays "Conductor
				// Desconocido".
				driver = obj.getString("first_name");
				driver += " "+obj.getString("last_name");
				// trim removes the joining space when last_name is an empty string.
				driver = driver.trim();
				hardware_key = obj.getString("hardware_key");
			}catch (Exception e) {
				e.printStackTrace();
			}					
			aux = new NavmiDriver();
			aux.setConductor(driver);
			aux.setHardware_key(hardware_key);
		}catch (Exception e) {
		}		
		return aux;
	}
	
	public static String getTripByTracker(String token, String tracker_id, String from, String to) {
		String tripcost = "";
		try {
			// Reads the list of tracks in the range for one tracker. Spaces in the bounds become
			// %20.
			String url = "track/list?hash="+token+"&tracker_id="+tracker_id.trim()+"&from="+from+"&to="+to;
			url = url.replace(" ", "%20");
			tripcost = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripByClean: "+e);
		}
		return tripcost;		
	}
		
	public static String getLastOdometer(String token, String trackers_Array) {
		String odometro = "";
		try {
			// trackers_Array is a comma-separated id list such as "101,102", and the brackets are
			// added here. This method does not replace spaces.
			String url = "tracker/counter/value/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&type=odometer";
			odometro = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getLastOdometer: "+e);
		}
		return odometro;
	}
	
	public static String getLastGPS(String token, String tracker_id) {
		String lastgps = "";
		try {
			String url = "tracker/get_last_gps_point/?hash="+token+"&tracker_id="+tracker_id.trim();
			lastgps = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getLastGPS: "+e);
		}
		return lastgps;
	}
	
	/**
	 * Obtiene las paradas de los trackers especificados (eventos track_start y track_end).
	 * @param token
	 * @param trackers_Array
	 * @return
	 */
	public static String getParadas(String token, String trackers_Array) {
		String paradas = "";
		try {
			// Asks only for start-of-track and end-of-track events in the rolling window. Spaces
			// in trackers_Array become %20.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+getHourConvert(-15)+"&to="+getTomorrow(1)+"&events=[\"track_start\",\"track_end\"]";
			url = url.replace(" ", "%20");
			paradas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getParadas: "+e);
		}
		return paradas;
	}
	
	public static String getParadasYesterdayToday(String token, String trackers_Array) {
		String paradas = "";
		try {
			// Covers yesterday 00:00:00 to today 00:00:00 on the six-hour-shifted clock, which is
			// one full day.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+getYesterday()+"&to="+getToday()+"&events=[\"track_start\",\"track_end\"]";
			url = url.replace(" ", "%20");
			paradas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getParadas: "+e);
		}
		return paradas;
	}
	
	public static String getTerminales(String token, String trackers_Array) {
		String terminales = "";
		try {
			// This method does not replace spaces, so trackers_Array must contain none. The date
			// bounds already carry %20.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+getHourConvert(-15)+"&to="+getTomorrow(1)+"&events=[\"inzone\",\"outzone\"]";
			terminales = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTerminales: "+e);
		}
		return terminales;
	}
	
	public static String getGeo(String token) {
		String geo = "";
		try {
			// The zone list parsed by getGeoInfo and getAllGeoInfo, each entry with its id, type,
			// label and tags.
			String url = "zone/list?hash="+token;
			geo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getGeo: "+e);
		}
		return geo;
	}
	
	public static String getPois(String token) {
		String geo = "";
		try {
			// getPois and getPlace request the same place list.
			String url = "place/list?hash="+token;
			geo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getGeo: "+e);
		}
		return geo;
	}
	
	public static String getGeoPolygon_Info(String id, String token) { 
		String geo = "";
		try {
			// Returns the points of one polygon zone, as read by both geo parsers.
			String url = "zone/point/list?hash="+token+"&zone_id="+id;
			geo = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getGeoPolygon_Info: "+e);
		}
		return geo;
	}
	
	public static String getIdleEvents(String token, String trackers_Array) {
		String IdleEvents = "";
		try {
			// Covers idle start and end events in the same rolling window as getParadas.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+getHourConvert(-15)+"&to="+getTomorrow(1)+"&events=[\"idle_start\",\"idle_end\"]";
			url = url.replace(" ", "%20");
			IdleEvents = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return IdleEvents;
	}
	
	public static String getIdleCustom(String token, String trackers_Array, String from, String to) {
		String IdleEvents = "";
		try {
			// Requests the same idle events as getIdleEvents, but with caller-chosen bounds.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+from+"&to="+to+"&events=[\"idle_start\",\"idle_end\"]";
			url = url.replace(" ", "%20");
			IdleEvents = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return IdleEvents;
	}
	
	public static boolean InsertTracker(String token, String label, String group_id, String plugin_id, String model, String phone, String device_id) {
		String result = "";
		boolean sale = false;
		try {
			// Only spaces in the label are encoded, and trim runs afterwards. Leading or trailing
			// spaces have therefore already become %20 and are kept. The other fields are trimmed
			// but not encoded.
			String lb = label.replace(" ", "%20");
			String url = "tracker/register?hash="+token+"&label="+lb.trim()+"&group_id="+group_id.trim()+"&plugin_id="+plugin_id.trim()+"&model="+model.trim()+"&phone="+phone.trim()+"&device_id="+device_id.trim();					
			result = getRequest(url);	
				// true only means HTTP 200 with a non-empty body. The body itself is not examined,
				// so a reply that reports failure still counts as success.
				if (!result.isEmpty() && !result.startsWith("Error")) {
					sale = true;
				}
		}catch (Exception e) {
			System.out.println("Error InsertTracker: "+e);
		}
		return sale;
	}
	
	public static boolean InsertTemp(String token, String tracker_id, String type, String sensor_type, String name, String input_name, String divider, String accuracy, String units, String units_type) {
		String result ="";
		String lb ="";
		boolean sale = false;
		try {
			lb = name.replace(" ", "%20");
			// The sensor object is written already percent-encoded: %22 is a double quote and %20
			// a space, so the server receives {"type": "...", ...}. divider and accuracy are
			// inserted without quotes, so they must be numeric text. Only the name has its spaces
			// encoded.
			String url = "tracker/sensor/create/?hash="+token+"&tracker_id="+tracker_id.trim()+"&sensor={"+"%20%22type%22:%20%22"+type.trim()+"%22,"+"%20%22sensor_type%22:%20%22"+sensor_type.trim()+"%22,"+"%20%22name%22:%20%22"+lb.trim()+"%22,"+"%20%22input_name%22:%20%22"+input_name.trim()+"%22,"+"%20%22divider%22:%20"+divider.trim()+","+
					"%20%22accuracy%22:%20"+accuracy.trim()+","+"%20%22units%22:%20%22"+units.trim()+"%22%20,"+"%20%22units_type%22:%20%22"+units_type.trim()+"%22%20"+"}";					
			result = getRequest(url);	
				if (!result.isEmpty() && !result.startsWith("Error")) {
					sale = true;
				}
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return sale;
	}
	
	public static boolean InsertCounter(String token, String tracker_id, String type, String value) {
		String result = "";
		boolean sale = false;
		try {
			// Sets one counter value, such as an odometer reading. type and value are trimmed but
			// not encoded.
			String url = "tracker/counter/value/set/?hash="+token+"&tracker_id="+tracker_id.trim()+"&type="+type.trim()+"&value="+value.trim();
			result = getRequest(url);
			if (!result.isEmpty() && !result.startsWith("Error")) {
				sale = true;
			}
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return sale;
	}
	
	public static boolean InsertAlert(String token, String name, String description, String zone_id, String trackers, String type, String primary_text, String secondary_text, String email, String sms_phones, String phones, String emails, String push_enable, String schedule) {
		String result = "";
		String prueba="";
		boolean sale = false;
		try {
			// Spaces in the free-text fields are encoded before those fields go into the
			// pre-encoded rule JSON.
			name = name.replace(" ", "%20");
			description = description.replace(" ", "%20");
			primary_text = primary_text.replace(" ", "%20");
			secondary_text = secondary_text.replace(" ", "%20");
			sms_phones = sms_phones.replace(" ", "%20");
			phones = phones.replace(" ", "%20");
			emails = emails.replace(" ", "%20");
			prueba = "tracker/rule/create/?hash="+token+"&rule={"+
					"%20%22name%22:%20%22" + name + "%22," +
					"%20%22description%22:%20%22" + description + "%22," +
					"%20%22zone_id%22:%20" + zone_id + "," +
					"%20%22trackers%22:%20[" + trackers + "]," +
					"%20%22type%22:%20%22" + type + "%22," +
					"%20%22primary_text%22:%20%22" + primary_text + "%22," +
					"%20%22secondary_text%22:%20%22" + secondary_text + "%22," + 
					"%20%22param%22:%200," +
					"%20%22alerts%22:%20{%20%22sms_phones%22:%20[%22" + sms_phones + "%22]," +
					"%20%22phones%22:%20[%22" + phones + "%22]," +
					"%20%22emails%22:%20[%22" + emails + "%22]," +
					"%20%22push_enabled%22:%20" + push_enable + "%20}," +
					"%20%22schedule%22:%20" + schedule + "%20}";
			
			// Strips any space still left. Such spaces can only come from the raw fields or the
			// token, because the text fields were already encoded.
			prueba = prueba.replace(" ", "");
			result = getRequest(prueba);
			if (!result.isEmpty() && !result.startsWith("Error")) {	
				sale = true;
			}
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return sale;
	}
	
	public static String getSensor(String token, String tracker_id) {
		String sensor = "";
		try {
			// tracker_id is not trimmed or encoded here. The reply holds the tracker's current
			// readings.
			String url = "tracker/get_readings?hash="+token+"&tracker_id="+tracker_id;
			sensor = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSensor: "+e);
		}
		return sensor;
	}
	
	public static String getExcepcion(String token, String trackers_Array, String from, String to) {
		String exepcion = "";
		try {
			// Filters the history to harsh driving events over the caller's range.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+from+"&to="+to+"&events=[\"harsh_driving\"]";
			url = url.replace(" ", "%20");
			exepcion = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSensor: "+e);
		}
		return exepcion;
	}
	
	public static String getBatteryLow(String token, String trackers_Array, String from, String to) {
		String exepcion = "";
		try {
			// Filters the history to low power events over the caller's range.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+from+"&to="+to+"&events=[\"lowpower\"]";
			url = url.replace(" ", "%20");
			exepcion = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSensor: "+e);
		}
		return exepcion;
	}
	
	public static String getInputs(String token, String tracker_id) {
		String inputs = "";
		try {
			// Returns the raw input state of one tracker.
			String url = "tracker/get_inputs?hash="+token+"&tracker_id="+tracker_id;
			url = url.replace(" ", "%20");
			inputs = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInputs: "+e);
		}
		return inputs;
	}
	
	public static String getInputsChange(String token, String tracker_id, String from, String to) {
		String outputs = "";
		try {
			// Asks for input change events. tracker_id sits inside brackets, so a comma list of
			// ids also works.
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"input_change\"]";
			url = url.replace(" ", "%20");
			outputs = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInputs: "+e);
		}
		return outputs;
	}
	
	public static String getOuputsChange(String token, String tracker_id, String from, String to) {
		String outputs = "";
		try {
			// Same as getInputsChange, but for output change events.
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"output_change\"]";
			url = url.replace(" ", "%20");
			outputs = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInputs: "+e);
		}
		return outputs;
	}
	
	public static String getState(String token, String tracker_id) {
		String state = "";
		try {
			// Current state of a single tracker. The plural getStates takes a list instead.
			String url = "tracker/get_state?hash="+token+"&tracker_id="+tracker_id;
			url = url.replace(" ", "%20");
			state = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInputs: "+e);
		}
		return state;
	}
	
	public static String getStates(String token, String trackers) {
		String state = "";
		try {
			// trackers is pasted raw, so the caller supplies the JSON array text, for example
			// "[101,102]".
			String url = "tracker/get_states?hash="+token+"&trackers="+trackers;
			url = url.replace(" ", "%20");
			state = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInputs: "+e);
		}
		return state;
	}
	
	public static String getStatesPost(String token, JSONObject jsonPost) {
		String state = "";
		try {
			// The body is jsonPost exactly as given, so it must itself carry the hash and the
			// trackers.
			String url = "tracker/get_states";
			state = postRequest(url, jsonPost);
		}catch (Exception e) {
			System.out.println("Error getStatesPost: "+e);
		}
		return state;
	}
	
	public static String getFuel(String token, String tracker_id) {
		String fuel = "";
		try {
			// Returns the raw fuel reply for one tracker.
			String url = "tracker/get_fuel?hash="+token+"&tracker_id="+tracker_id;
			url = url.replace(" ", "%20");
			fuel = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getFuel: "+e);
		}
		return fuel;
	}
	
	public static String getSpeed(String token, String trackers_Array, String from, String to) {
		String exepcion = "";
		try {
			// Filters the history to speeding events over the caller's range.
			String url = "history/tracker/list?hash="+token+"&trackers="+"["+trackers_Array+"]"+"&from="+from+"&to="+to+"&events=[\"speedup\"]";
			url = url.replace(" ", "%20");
			exepcion = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSensor: "+e);
		}
		return exepcion;
	}
	
	public static String getDriver(String token, int tracker_id, String from, String to) {
		String driver = "";
		try {
			// Asks for driver change events. getDriverTrackerId sends exactly the same request.
			String url = "history/tracker/list/?hash="+token+"&trackers="+"["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"driver_changed\"]";
			url = url.replace(" ", "%20");
			driver = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getDriver: "+e);
		}
		return driver;
	}
	
	public static String getDriverTrackerId(String token, int tracker_id, String from, String to) {
		String driver = "";
		try {
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"driver_changed\"]";
			url = url.replace(" ", "%20");
			driver = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getDriver: "+e);
		}
		return driver;
	}
	
	public static String getHistory(String token, int tracker_id, String from, String to, String event, boolean asc) {
		String history = "";
		try {
			// event goes inside quotes in a one-element array, and asc prints as true or false to
			// set the sort order.
			String url = "history/tracker/list/?hash="+token+"&trackers="+"["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\""+event+"\"]"+"&ascending="+asc;
			url = url.replace(" ", "%20");
			history = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getDriver: "+e);
		}
		return history;
	}
	
	public static boolean InsertGeo(String token, String tag, String type, String label, String address, int radius, String lat, String lng) {
		String result = "";
		String json="";
		boolean sale = false;
		try {
			// The zone JSON is pre-encoded as in InsertTemp. radius, lat and lng are inserted as
			// bare numbers, and tag as raw JSON, so tag must be array text such as "[12]". The
			// color is fixed.
			json ="zone/create?hash="+token+"&zone={"
					+"%20%22type%22:%20%22" + type + "%22,"
					+"%20%22label%22:%20%22"+label+"%22,"
					+"%20%22address%22:%20%22"+address+"%22,"
					+"%20%22color%22:%20%22"+"E91E63"+"%22," //ROJO
					+"%20%22radius%22:%20"+radius+","
					+"%20%22center%22:%20{"
					+"%20%22lat%22:%20"+lat+","
					+"%20%22lng%22:%20"+lng+"%20},"
					+"%20%22tags%22:%20"+tag+"%20}";
					// Spaces left in label or address become %20 here.
					json = json.replace(" ", "%20");
					result = getRequest(json);	
					if (!result.isEmpty() && !result.startsWith("Error")) {	
					sale = true;
					}else {
					System.out.println("ERROR CLONANDO");
					// Logs the failing request with the hash value replaced by asterisks.
					System.out.println(json.replace("hash="+token, "hash=***"));
					}
		}catch (Exception e) {
			System.out.println("Error InsertGeo: "+e);
		}
		return sale;
	}
	
	public static boolean UpdateGeo(String token, int id, String tag, String type, String label, String address, int radius, String lat, String lng) {
		String result = "";
		String json="";
		boolean sale = false;
		try {
			// Has the same shape as InsertGeo plus the zone id, which selects the zone to
			// overwrite. Every field is sent, so omitted values are not kept from the stored zone.
			json ="zone/update?hash="+token+"&zone={"
					+"%20%22id%22:%20"+id+","
					+"%20%22type%22:%20%22" + type + "%22,"
					+"%20%22label%22:%20%22"+label+"%22,"
					+"%20%22address%22:%20%22"+address+"%22,"
					+"%20%22color%22:%20%22"+"E91E63"+"%22," //ROJO
					+"%20%22radius%22:%20"+radius+","
					+"%20%22center%22:%20{"
					+"%20%22lat%22:%20"+lat+","
					+"%20%22lng%22:%20"+lng+"%20},"
					+"%20%22tags%22:%20"+tag+"%20}";
					json = json.replace(" ", "%20");
					// The URL is logged, with the hash hidden, before every update, not only on
					// failure.
					System.out.println(json.replace("hash="+token, "hash=***"));
					result = getRequest(json);	
					if (!result.isEmpty() && !result.startsWith("Error")) {	
					sale = true;
					}
		}catch (Exception e) {
			System.out.println("Error InsertGeo: "+e);
		}
		return sale;
	}
	
	public static String DeleteGeo(String token, int id) {
		String exepcion = "";
		try {
			// The single id is wrapped in an array. The raw reply is returned rather than a
			// boolean.
			String url = "zone/delete?hash="+token+"&zone_ids=["+id+"]";
			url = url.replace(" ", "%20");
			exepcion = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error DeleteGeo: "+e);
		}
		return exepcion;
	}
	
	public static String getSOS(String token, String tracker_id, String from, String to) {
		String sos = "";
		try {
			// Filters the history to SOS events. The id is wrapped in brackets.
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"sos\"]";
			url = url.replace(" ", "%20");
			sos = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getSOS: "+e);
		}
		return sos;
	}
	
	public static String getInzone(String token, String tracker_id, String from, String to) {
		String inzone = "";
		try {
			// Zone entry events only. getOutzone requests the matching exits.
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"inzone\"]";
			url = url.replace(" ", "%20");
			inzone = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getInzone: "+e);
		}
		return inzone;
	}
	
	public static String getOutzone(String token, String tracker_id, String from, String to) {
		String outzone = "";
		try {
			// Zone exit events only, in the caller's range.
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=[\"outzone\"]";
			url = url.replace(" ", "%20");
			outzone = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getOutzone: "+e);
		}
		return outzone;
	}
	
	/**
	 * Obtiene lista de empleados (conductores).
	 * @param token String
	 * @return Lista de empleados JsonObject
	 */
	public static String getEmployeeList(String token) {
		String employee = "";
		try {
		    // Returns the raw employee list, the same records that getDriverById reads one at a
		    // time.
		    String url = "employee/list?hash="+token;
		    url = url.replace(" ", "%20");
			employee = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getDriverNow: "+e);
		}
		return employee;
	}
	
	public static String getCanBus(String token,String tracker) {
		String canBus = "";
		try {
			// Returns the raw diagnostics reply for one tracker.
			String url = "tracker/get_diagnostics/?hash="+token+"&tracker_id="+tracker;
			url = url.replace(" ", "%20");
			canBus = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getCanBus: "+e);
		}
		return canBus;
	}
	
	public static String getTripReport(String token, int report_id) {
		String trip = "";
		try {
			// getTripReport and readReport request the same retrieve path and both read a report
			// by its id.
			String url = "report/tracker/retrieve/?hash="+token+"&report_id="+report_id;
			url = url.replace(" ", "%20");
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}
	
	public static String reportSpeed(String token, String trackers, String from, String to, int max_speed) {
		String trip = "";
		try {
			// from and to are day strings, and this method appends 00:00:00 and 23:59:59 so that
			// whole days are covered. The time filter spans the full day on weekdays 1 to 7, and
			// the plugin object carries max_speed and fixed flags. The reply is returned unparsed.
			String url = "report/tracker/generate/?hash="+ token+"&trackers=["+trackers+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin={\"min_duration_minutes\":0,"+
					"\"plugin_id\":27,"+
					"\"max_speed\":"+max_speed+","+
					"\"group_by_driver\":true,"+
					"\"filter\":true}";
			// Spaces from the appended times and from the JSON become %20.
			url = url.replace(" ", "%20");
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}
	
	public static String EcoEmployee(String token, int employees, String from, String to, int max_speed) {
		String trip = "";
		try {
			// Uses the same window and time filter as reportSpeed, but for one employee, whose id
			// is wrapped in a one-element array. The penalty and duration settings are fixed in
			// the plugin object.
			String url = "report/tracker/generate/?hash="+ token+"&employees=["+employees+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin= {"+
					"\"speed_limit\":"+max_speed+","+
					"\"idling_penalty\": 5,"+
					"\"min_speeding_duration\": 1,"+
					"\"min_idling_duration\": 5,"+
					"\"use_vehicle_speed_limit\": true,"+
					"\"plugin_id\": 82,"+
					" \"show_seconds\": false"+ " }";
			// The space after "plugin=" is encoded too, so the plugin value starts with %20 before
			// its opening brace.
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}
	
	public static String EcoEmployeeJSON(String token, int employees, String from, String to, String json) {
		String trip = "";
		// json is parsed before the try, so malformed JSON throws a JSONException out to the
		// caller instead of returning "".
		JSONObject obj = new JSONObject(json);
		try {
			String url = "report/tracker/generate/?hash="+ token+"&employees=["+employees+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin="+obj;
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}
	
	public static String EcoTracker(String token, String tracker, String from, String to, int max_speed) {
		String trip = "";
		try {
			// Tracker-based counterpart of EcoEmployee. The ids go inside brackets, so a comma
			// list such as "101,102" reports on several trackers. The plugin id differs from
			// EcoEmployee's.
			String url = "report/tracker/generate/?hash="+ token+"&trackers=["+tracker+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin= {"+
					"\"speed_limit\":"+max_speed+","+
					"\"idling_penalty\": 5,"+
					"\"min_speeding_duration\": 1,"+
					"\"min_idling_duration\": 5,"+
					"\"use_vehicle_speed_limit\": true,"+
					"\"plugin_id\": 46,"+
					" \"show_seconds\": false"+ " }";
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}		
		return trip;
	}
	
	public static String EcoTrackerJSON(String token, String tracker, String from, String to, String json) {
		String trip = "";
		// The swap matches only this exact text, with one space after the colon. "\"plugin_id\":
		// 82" becomes 46, but "\"plugin_id\":82" passes unchanged. It runs before parsing, so it
		// works on the caller's original formatting.
		json=json.replace("\"plugin_id\": 82", "\"plugin_id\": 46");
		JSONObject obj = new JSONObject(json);
		try {
			String url = "report/tracker/generate/?hash="+ token+"&trackers=["+tracker+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin="+obj;
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}		
		return trip;
	}
	
	public static String EngineHoursReportJSON(String token, String tracker, String from, String to, String json) {
		String trip = "";
		// Same as EcoTrackerJSON but without the plugin id swap, so the caller's plugin JSON is
		// used as given. Malformed JSON throws out of the method here too.
		JSONObject obj = new JSONObject(json);
		try {
			String url = "report/tracker/generate/?hash="+ token+"&trackers=["+tracker+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin="+obj;
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error EngineHoursReportJSON: "+e);
		}		
		return trip;
	}
	
	public static String CanBusTrackerJSON(String token, String tracker, String from, String to, String json) {
		String trip = "";
		// Same pattern as EngineHoursReportJSON. Parsing happens before the try, so malformed JSON
		// is not caught.
		JSONObject obj = new JSONObject(json);
		try {
			String url = "report/tracker/generate/?hash="+ token+"&trackers=["+tracker+"]"+"&from="+from+" 00:00:00"+"&to="+to+" 23:59:59"+
					"&time_filter={\"from\":\"00:00:00\","+
					"\"to\":\"23:59:59\","+
					"\"weekdays\":[1,2,3,4,5,6,7]}"+
					"&plugin="+obj;
			url = url.replace(" ", "%20");
			System.out.println(url.replace("hash="+token, "hash=***"));
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}		
		return trip; 
	}
	
	public static String getTrackerSensor(String token, int tracker_id) {
		String trip = "";
		try {
			// GetSensors requests this same sensor list path.
			String url = "tracker/sensor/list?hash="+token+"&tracker_id="+tracker_id;
			url = url.replace(" ", "%20");
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTrackerSensor: "+e);
		}		
		return trip;
	}
	
	public static String readReport(String token, int report_id) {
		String trip = "";
		try {
			// Reads a report by id from the same path as getTripReport.
			String url = "report/tracker/retrieve/?hash="+token+"&report_id="+report_id;
			url = url.replace(" ", "%20");
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}
	
	public static String deleteReport(String token, int report_id) {
		String trip = "";
		try {
			// Deletes a report by id and returns the raw reply.
			String url = "report/tracker/delete/?hash="+token+"&report_id="+report_id;
			url = url.replace(" ", "%20");
			trip = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTripReport: "+e);
		}
		return trip;
	}

	
	/**
	 * Obtiene lista de tareas dentro de navixy
	 * @param token
	 * @return getTask JsonObject
	 */
	public static String getTask(String token) {
		String rutas = "";
		try {
			// Unfiltered task list for the account.
			String url = "task/list?hash="+token;
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getRutas: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene la informacion de la tarea especificada por el filtro external_id
	 * @param token
	 * @param external_id
	 * @return Lista de tareas
	 */
	public static String getTaskExternal_ID(String token, int external_id) {
		String rutas = "";
		try {
			// external_id is an int, so no encoding is needed.
			String url = "task/list?hash="+token+"&external_id="+external_id;
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getRutas: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene lista de tareas del tracker dentro de navixy
	 * @param token String
	 * @param tracker_id String 
	 * @param filter
	 * @return getTaskFilter JsonObject
	 */
	public static String getTaskFilter(String token, String tracker_id, String filter) {
		String rutas = "";
		try {
			// filter goes inside quotes in a one-element array, and tracker_id inside brackets.
			String url = "task/list?hash="+token+"&trackers=["+tracker_id+"]"+"&filters=[\""+filter+"\"]";
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTaskFilter: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene lista de rutas del tracker dentro de navixy
	 * @param token String
	 * @param tracker_id String
	 * @param filter 
	 * @param from
	 * @param to
	 * @return getTaskRouteFilter JsonObject
	 */
	public static String getTaskRouteFilter(String token, String tracker_id, String filter, String from, String to) {
		String rutas = "";
		try {
			// Combines tracker, time bounds and a single quoted filter. Spaces in from and to
			// become %20.
			String url = "task/route/list?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&filters=[\""+filter+"\"]";
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTaskFilter: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene el checkpoint especificado dentro de navixy
	 * @param token
	 * @param checkpoint_id
	 * @return checkpoint JsonObject
	 */
	public static String getTaskCheckpoint(String token, String checkpoint_id) {
		String rutas = "";
		try {
			// Reads one checkpoint by id.
			String url = "task/checkpoint/read?hash="+token+"&checkpoint_id="+checkpoint_id;
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getTaskCheckpoint: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene lista de rutas dentro de navixy
	 * @param token
	 * @return rutas = getRoute JsonObject
	 */
	public static String getRoute(String token) {
		String rutas = "";
		try {
			// Unfiltered route list.
			String url = "task/route/list?hash="+token;
			url = url.replace(" ", "%20");
			rutas = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getRutas: "+e);
		}
		return rutas;
	}
	
	/**
	 * Obtiene los checkpoints especificados.
	 * @param token 
	 * @param checkpoint_ids String
	 * @return point
	 */
	public static String getCheckpoint(String token, String checkpoint_ids) {
		String point = "";
		try {
			// checkpoint_ids is pasted raw, so the caller passes array text such as "[5,6]".
			String url = "task/checkpoint/list?hash="+token+"&checkpoint_ids="+checkpoint_ids;
			url = url.replace(" ", "%20");
			point = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getCheckpoint: "+e);
		}
		return point;
	}
	
	public static String getPlace(String token) {
		String point = "";
		try {
			// Same place list that getPois requests.
			String url = "place/list?hash="+token;
			url = url.replace(" ", "%20");
			point = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getPlace: "+e);
		}
		return point;
	}
	
	public static String sendCommand(String token, String device_id, String command, String type) {
		String response = "";
		try {
			// The command text is URL-encoded, which turns its spaces into '+', so the later space
			// replacement only affects the other parameters. A null command throws inside the try
			// and yields "".
			String url = "panel/tracker/raw_command/send?hash="+token+"&device_id="+device_id+"&command="+URLEncoder.encode(command, "UTF-8")+"&type="+type;
			url = url.replace(" ", "%20");
			response = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error sendCommand: "+e);
		}
		return response;
	}
	
	/**
	 * Envia comandos a traves del servicio Navixy.
	 * Requiere un JSON con las especificaciones para enviar el comando.
	 * @param jsonPost
	 * @return response
	 */
	public static String sendCommandPost(JSONObject jsonPost) {
		String response = "";
		try {
			// The body must carry the hash and the command details itself. No token parameter is
			// added.
			String url = "panel/tracker/raw_command/send";
			response = postRequest(url, jsonPost);
		}catch (Exception e) {
			System.out.println("Error sendCommand Post: "+e);
		}
		return response;
	}
	
	/**
	 * Metodo para obtener toda la lista de los tracker
	 * @param token
	 * @return response
	 */
	public static String panelTrackerList(String token) {
		String response = "";
		try {
			// Lists all trackers on the panel with the given hash.
			String url = "panel/tracker/list?hash="+token;
			url = url.replace(" ", "%20");
			response = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error panelTrackerList: "+e);
		}
		return response;
	}
	
	public static boolean SendMessage(String correo, String subject, String mensaje) {
		String result = "";
		String subj = "";
		String msj = "";
		boolean sale = false;
		try {
			// Spaces in subject and message become %20, and both are placed as path segments. A
			// slash inside either one would split the path.
			subj = subject.replace(" ", "%20");
			msj = mensaje.replace(" ", "%20");
			// The address is absolute, so getRequest uses it without the base prefix. trim runs
			// after the space replacement, so it only removes whitespace other than spaces from
			// subject and message.
			String url = "http://mail-service.example/bi/injector/0/1/10000001,10000002,10000003/"+
		    correo.trim()+"/"+subj.trim()+"/"+msj.trim();
			result = getRequest(url);
			// true has the same meaning as in InsertTracker: HTTP 200 with a non-empty body.
			if (!result.isEmpty() && !result.startsWith("Error")) {
				sale = true;
			}
		}catch (Exception e) {
			System.out.println("Error getIdleEvents: "+e);
		}
		return sale;
	}
	
	public static String createTaskRoute(String token, JSONObject route, JSONArray checkpoints, int form_template_id) {
		String insert = "";
		try {
			// route and checkpoints are serialized to compact JSON and pasted raw, with only
			// spaces encoded later. create_form is always true.
			String url = "task/route/create?hash="+ token + "&route="+route.toString()+"&checkpoints="+checkpoints.toString()+"&create_form="+true+"&form_template_id="+form_template_id;		
			url = url.replace(" ", "%20");
			// Logs the request with the hash value hidden.
			System.out.println("Creando ruta: " + url.replace("hash="+token, "hash=***"));
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error createTaskRoute: "+e);
		}
		return insert;
	}
	
	public static String createTaskRoutePost(JSONObject json) {
		String insert = "";
		try {
			// The body must include the hash along with the route and checkpoints.
			String url = "task/route/create";
			insert = postRequest(url, json);			
		}catch (Exception e) {
			System.out.println("Error createTaskRoute: "+e);
		}
		return insert;
	}
	
	public static String listTemplate(String token) {
		String insert = "";
		try {
			// Lists the form templates whose ids createTaskRoute expects.
			String url = "form/template/list?hash="+ token;		
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error createTaskRoute: "+e);
		}
		return insert;
	}
	
	public static String getTrackerGroups(String token) {
		String point = "";
		try {
			// Returns the raw list of tracker groups.
			String url = "tracker/group/list?hash="+token;
			url = url.replace(" ", "%20");
			point = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getPlace: "+e);
		}
		return point;
	}
	
	public static String asignTrackersGroup(String token, int group, String trackers) {
		String point = "";
		try {
			// trackers is raw array text. group is the target group id.
			String url = "tracker/group/assign?hash="+token+"&trackers="+trackers+"&id="+group;
			url = url.replace(" ", "%20");
			point = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getPlace: "+e);
		}
		return point;
	}
	public static String UpdateTrackersGroup(String token, int group, String title, String color) {
		String point = "";
		try {
			// title and color are inserted unencoded, apart from spaces becoming %20.
			String url = "tracker/group/update?hash="+token+"&id="+group+"&title="+title+"&color="+color;
			url = url.replace(" ", "%20");
			point = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getPlace: "+e);
		}
		return point;
	}
	
	public static String GetSensors(String token, int tracker_id) {
		String insert = "";
		try {
			// Requests the same path as getTrackerSensor.
			String url = "tracker/sensor/list?hash="+ token+"&tracker_id="+tracker_id;		
			url = url.replace(" ", "%20");
			insert = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error GetSensors: "+e);
		}
		return insert;
	}
	
	public static String RuleBind(String token, String trackers_Array, String rule_id) {
		String resolve = "";
		try {
			// The tracker ids are wrapped in brackets, and rule_id is inserted raw.
			String url = "tracker/rule/bind?hash="+token+"&rule_id="+rule_id+"&trackers="+"["+trackers_Array+"]";
			url = url.replace(" ", "%20");
			resolve = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error RuleBind: "+e);
		}
		return resolve;
	}
	
	public static String RuleUnBind(String token, String trackers_Array, String rule_id) {
		String resolve = "";
		try {
			// Mirrors RuleBind and removes the rule from the listed trackers.
			String url = "tracker/rule/unbind?hash="+token+"&rule_id="+rule_id+"&trackers="+"["+trackers_Array+"]";
			url = url.replace(" ", "%20");
			resolve = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error RuleUnBind: "+e);
		}
		return resolve;
	}
	
	public static String EmployeeUnAssign(String token, String tracker_id) {
		String resolve = "";
		try {			
			// new_employee_id is the literal text null, which asks for the tracker's employee to
			// be cleared.
			String url = "tracker/employee/assign?hash="+token+"&tracker_id="+tracker_id+"&new_employee_id=null";
			url = url.replace(" ", "%20");
			resolve = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error EmployeeUnAssign: "+e);
		}
		return resolve; 
	}
	
	public static String Rule(String token) {
		String resolve = "";		
		try {
			// Returns the raw list of rules, whose ids RuleBind and RuleUnBind take.
			String url = "tracker/rule/list?hash="+token;
			url = url.replace(" ", "%20");
			resolve = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error Rule: "+e);
		}
		return resolve;
	}
	
	public static String getHistoryType(String token, String tracker_id, String from, String to, String type) {
		String outzone = "";
		try {
			// type is pasted inside the brackets without quotes, so the caller supplies quoted
			// names, for example "\"sos\"" or "\"inzone\",\"outzone\"".
			String url = "history/tracker/list/?hash="+token+"&trackers=["+tracker_id+"]"+"&from="+from+"&to="+to+"&events=["+type+"]";
			url = url.replace(" ", "%20");
			outzone = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getHistoryType: "+e);
		}
		return outzone;
	}
	
	public static String getCanBusActual(String token, String tracker_id) {
		String outzone = "";
		try {
			// Returns the tracker's current readings list as raw JSON.
			String url = "tracker/readings/list/?hash="+token+"&tracker_id="+tracker_id;
			url = url.replace(" ", "%20");
			outzone = getRequest(url);
		}catch (Exception e) {
			System.out.println("Error getCANBUS_ACTUAL: "+e);
		}
		return outzone;
	}
}
