/*
 * Exposes Firebase Remote Config to the ralnevo command bridge: callCommand dispatches by command
 * name to store defaults, fetch, activate, read typed values or list keys, and writes any answer
 * into the result object. Every typed read checks the activated cache first and then the defaults
 * cache. Listeners are notified only when the activated value is used. A key missing from both
 * caches is logged and yields false, 0, 0.0 or "". A fetch reports its outcome later as an
 * onSuccess or onFailed event under getName(), and the lifecycle hooks do nothing.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import remotefetch.FetchContinuation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import taskresults.VoidContinuations;

import remoteconfig.RemoteConfig;

import configvalues.ConfigValueGetter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import executors.DirectExecutor;

import scheduling.ScheduledSend;

public class ralnevo_FirebaseRemoteConfig implements ralnevo_plugin
{
	@Override
	public void init(Activity activity)
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onConncectionStatusChanged(boolean connected)
	{
	}

	/**
	 * Returns false for back presses and, below, for activity results, since this plugin handles
	 * neither.
	 */
	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/**
	 * Turns every readable key of psoParams into a string and hands the resulting map to the
	 * defaults cache; it returns true even when the map cannot be built.
	 */
	public final boolean setDefaults(final JSONObject psoParams)
	{
		RemoteConfig oFRC;

		Map<String, Object> defaultsMap = new HashMap<String, Object>();

		Iterator<String> keys = psoParams.keys();

		while (keys.hasNext())
		{
			String sKey = keys.next();
			Object poValue = null;

			try
			{
				poValue = psoParams.get(sKey);
			}
			catch (JSONException e)
			{
				// A key whose value cannot be read is skipped rather than aborting the whole set.
				continue;
			}

			defaultsMap.put(sKey, poValue);
		}

		oFRC = RemoteConfig.getInstance();

		// Defaults are stored as strings; byte arrays are decoded first
		Map<String, String> stringDefaults = new HashMap<String, String>();

		for (Map.Entry<String, Object> entry : defaultsMap.entrySet())
		{
			Object value = entry.getValue();

			// Byte arrays are decoded with the platform default charset; other values use
			// toString, so 3 becomes "3" and true becomes "true".
			if (value instanceof byte[])
			{
				stringDefaults.put(entry.getKey(), new String((byte[]) value));
				continue;
			}

			stringDefaults.put(entry.getKey(), value.toString());
		}

		b_2 defaultsContainer;

		try
		{
			b_2.b_3 builder = b_2.b();
			builder.a = new JSONObject(stringDefaults);
			defaultsContainer = builder.a();
		}
		catch (JSONException e)
		{
			// After logging, the method still returns true and stores nothing.
			Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
			Tasks.forResult(null);
			return (true);
		}

		// The store runs asynchronously, so it may not have finished when this method returns.
		oFRC.defaultsCache.c(defaultsContainer).onSuccessTask(DirectExecutor.INSTANCE, VoidContinuations.AFTER_PUT);

		return (true);
	}

	public final boolean fetch(final long plnwCacheExpiration)
	{
		c_2 fetchHandler = RemoteConfig.getInstance().fetchHandler;

		// The headers are copied so that adding the fetch type does not alter the handler's own
		// map.
		Map<String, String> headers = new HashMap<String, String>(fetchHandler.i);
		headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");

		// The fetch runs on the handler's executor with the given cache expiration, and
		// AFTER_FETCH runs only if it succeeds.
		Task<Void> fetchTask = fetchHandler.f.b()
			.continueWithTask(fetchHandler.c, new FetchContinuation(fetchHandler, plnwCacheExpiration, headers))
			.onSuccessTask(DirectExecutor.INSTANCE, VoidContinuations.AFTER_FETCH);

		fetchTask
			.addOnCompleteListener(
				new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete(@NonNull Task<Void> task)
					{
						JSONObject data = new JSONObject();
						final String cmd;

						// A failure that carries no exception sends onFailed with empty data.
						if (task.isSuccessful())
						{
							cmd = "onSuccess";
						}
						else
						{
							cmd = "onFailed";
							final Exception exception = task.getException();

							if (exception != null)
							{
								try
								{
									data.put("error", exception.toString());
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
						}

						ralnevo.raiseRalneVoEvent(
							getName()
							, cmd
							, data
						);
					}
				}
		);

		// Returns true at once; the real outcome arrives only through the event.
		return (true);
	}

	/**
	 * A value counts only if it matches TRUE_PATTERN or FALSE_PATTERN. An activated value that
	 * matches neither falls through to the defaults: with activated "maybe" and default "true",
	 * the result is true and no listener is notified.
	 */
	public final boolean getBoolean(final String psKey)
	{
		ConfigValueGetter oGetter = RemoteConfig.getInstance().getHandler;

		String activatedValue = ConfigValueGetter.getString(oGetter.activatedCache, psKey);

		if (activatedValue != null)
		{
			if (ConfigValueGetter.TRUE_PATTERN.matcher(activatedValue).matches())
			{
				oGetter.notifyListeners(psKey, ConfigValueGetter.getContainer(oGetter.activatedCache));
				return (true);
			}

			if (ConfigValueGetter.FALSE_PATTERN.matcher(activatedValue).matches())
			{
				oGetter.notifyListeners(psKey, ConfigValueGetter.getContainer(oGetter.activatedCache));
				return (false);
			}
		}

		// Default values never notify listeners, for booleans or for any other type.
		String defaultValue = ConfigValueGetter.getString(oGetter.defaultsCache, psKey);

		if (defaultValue != null)
		{
			if (ConfigValueGetter.TRUE_PATTERN.matcher(defaultValue).matches())
			{
				return (true);
			}

			if (ConfigValueGetter.FALSE_PATTERN.matcher(defaultValue).matches())
			{
				return (false);
			}
		}

		ConfigValueGetter.logMissing(psKey, "Boolean");

		return (false);
	}

	/**
	 * An unrecognized command does nothing and still returns true. A JSONException from a missing
	 * parameter or from result.put makes the call return false.
	 */
	@Override
	public boolean callCommand(String command, JSONObject params, JSONObject result)
	{
		boolean lbRet = true;

		try
		{
			if (command.equals("setDefaults"))
			{
				setDefaults(params.getJSONObject("params"));
			}
			else if (command.equals("fetch"))
			{
				fetch(params.getLong("expiration_duration"));
			}
			else if (command.equals("activateFetched"))
			{
				RemoteConfig oFRC;

				oFRC = RemoteConfig.getInstance();

				Task<b_2> fetchedTask = oFRC.fetchedCache.b();
				Task<b_2> activatedTask = oFRC.activatedCache.b();

				// Activation waits until both cache reads complete and then runs on the config
				// executor. The command returns true without waiting for activation to finish.
				Tasks.whenAllComplete(fetchedTask, activatedTask)
					.continueWithTask(oFRC.executor, new ScheduledSend(oFRC, fetchedTask, activatedTask, 4));
			}
			else if (command.equals("getBoolean"))
			{
				result.put("value", getBoolean(params.getString("key")));
			}
			else if (command.equals("getDouble"))
			{
				String sKey = params.getString("key");
				ConfigValueGetter oGetter = RemoteConfig.getInstance().getHandler;
				// Example: with no activated value and a default of 2.5, the result is 2.5 and no
				// listener is notified.
				Double activatedValue = ConfigValueGetter.getDouble(oGetter.activatedCache, sKey);
				double value;

				if (activatedValue != null)
				{
					oGetter.notifyListeners(sKey, ConfigValueGetter.getContainer(oGetter.activatedCache));
					value = activatedValue;
				}
				else
				{
					Double defaultValue = ConfigValueGetter.getDouble(oGetter.defaultsCache, sKey);

					if (defaultValue != null)
					{
						value = defaultValue;
					}
					else
					{
						ConfigValueGetter.logMissing(sKey, "Double");
						value = 0.0;
					}
				}

				result.put("value", value);
			}
			else if (command.equals("getLong"))
			{
				String sKey = params.getString("key");
				ConfigValueGetter oGetter = RemoteConfig.getInstance().getHandler;
				Long activatedValue = ConfigValueGetter.getLong(oGetter.activatedCache, sKey);
				long value;

				if (activatedValue != null)
				{
					oGetter.notifyListeners(sKey, ConfigValueGetter.getContainer(oGetter.activatedCache));
					value = activatedValue;
				}
				else
				{
					Long defaultValue = ConfigValueGetter.getLong(oGetter.defaultsCache, sKey);

					if (defaultValue != null)
					{
						value = defaultValue;
					}
					else
					{
						ConfigValueGetter.logMissing(sKey, "Long");
						value = 0L;
					}
				}

				result.put("value", value);
			}
			else if (command.equals("getString"))
			{
				String sKey = params.getString("key");
				ConfigValueGetter oGetter = RemoteConfig.getInstance().getHandler;
				String activatedValue = ConfigValueGetter.getString(oGetter.activatedCache, sKey);
				// Starting at "" means a key missing from both caches yields an empty string.
				String value = "";

				if (activatedValue != null)
				{
					oGetter.notifyListeners(sKey, ConfigValueGetter.getContainer(oGetter.activatedCache));
					value = activatedValue;
				}
				else
				{
					String defaultValue = ConfigValueGetter.getString(oGetter.defaultsCache, sKey);

					if (defaultValue != null)
					{
						value = defaultValue;
					}
					else
					{
						ConfigValueGetter.logMissing(sKey, "String");
					}
				}

				result.put("value", value);
			}
			else if (command.equals("getKeysByPrefix"))
			{
				String sPrefixParam = params.getString("prefix");
				ConfigValueGetter oGetter = RemoteConfig.getInstance().getHandler;
				String sPrefix = "";

				if (sPrefixParam != null)
				{
					sPrefix = sPrefixParam;
				}

				// The TreeSet merges the keys of both caches, sorted and without duplicates:
				// activated {a1, a2} plus defaults {a2, a3} give [a1, a2, a3].
				TreeSet<String> keys = new TreeSet<String>();

				b_2 activatedContainer = ConfigValueGetter.getContainer(oGetter.activatedCache);

				// A cache with no container adds no keys instead of failing.
				if (activatedContainer != null)
				{
					keys.addAll(ConfigValueGetter.getKeysByPrefix(sPrefix, activatedContainer));
				}

				b_2 defaultsContainer = ConfigValueGetter.getContainer(oGetter.defaultsCache);

				if (defaultsContainer != null)
				{
					keys.addAll(ConfigValueGetter.getKeysByPrefix(sPrefix, defaultsContainer));
				}

				result.put("keys", new JSONArray(keys));
			}
		}
		catch (JSONException e)
		{
			lbRet = false;
			e.printStackTrace();
		}

		return (lbRet);
	}

	@Override
	public String getName()
	{
		// This name is also the source of the events that fetch raises.
		return ("firebase_remote_config");
	}
}
