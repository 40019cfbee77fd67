/*
 * Parses a fixed JSON document from a string, prints its "msg" member, then prints every name and
 * value of the first object inside its "data" array.
 */
package examples.json;

import com.niton.media.json.basic.JsonArray;
import com.niton.media.json.basic.JsonObject;
import com.niton.media.json.basic.JsonPair;
import com.niton.media.json.basic.JsonValue;
import com.niton.media.json.io.JsonInputStream;
import com.niton.media.json.io.StringInputStream;

import java.io.IOException;

public class ReadJson {
	
	public static void main(String[] args) throws IOException {
		
		String someJson = "{\r\n" + 
				"    \"success\": \"true\",\r\n" + 
				"    \"data\": [\r\n" + 
				"        {\r\n" + 
				"            \"username\": \"dss\",\r\n" + 
				"            \"password\": \"12545\",\r\n" + 
				"            \"email\": \"someone@mail.example\",\r\n" + 
				"            \"name\": \"s\",\r\n" + 
				"            \"gender\": \"w\",\r\n" + 
				"            \"mobile\": \"123456789\"\r\n" + 
				"        }\r\n" + 
				"    ],\r\n" + 
				"    \"msg\": \"Thanks for register\"\r\n" + 
				"}";
		
		JsonInputStream jsonInput = new JsonInputStream(new StringInputStream(someJson));
		
		JsonObject obj = jsonInput.readNextJsonObject();
		
		System.out.println("MSG : "+obj.get("msg").getValue());
		
		// The casts assume "data" holds an array whose first element is an object; any other shape
		// throws ClassCastException.
		JsonObject inner = (JsonObject) ((JsonArray)obj.get("data")).get(0);
		
		// getAsArray gives the object's members as name/value pairs, each printed on its own line.
		for(JsonPair<JsonValue<?>> pair : inner.getAsArray()) {
			
			System.out.println(pair.getName()+" = "+pair.getValue());
		}
		
	}

}
